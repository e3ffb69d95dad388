/*
 * Describes one found video: its size in bytes as text, extension, source url, name, thumbnail,
 * label, quality and download state. It is Serializable, so a row can put it into an Intent extra
 * for the download service. The list view reads size, quality, name and extension from it to draw
 * each row.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    boolean playable = false;
    boolean resumable = false;
    boolean cancelled=false;

    /**
     * "N/A" marks an unknown quality; a row shows the quality next to the size only when the value
     * differs from this.
     */
    private String quality = "N/A";

    /**
     * Byte count as a decimal string; a row parses it with Long.parseLong whenever it is not null.
     */
    String size;
    String extension;
    String url;
    String name;
    String thumbnail;
    String label;

    private int progress;

    private String folder;

    private boolean downloaded = false;

    /**
     * Copies all thirteen fields from the given object. With null it keeps the defaults: quality
     * "N/A", flags false, progress 0, and folder and the other strings null.
     */
    public VideoInfo(VideoInfo videoInfo) {
        if (videoInfo != null){
            this.size = videoInfo.size;
            this.extension = videoInfo.extension;
            this.url = videoInfo.url;
            this.name = videoInfo.name;
            this.thumbnail = videoInfo.thumbnail;
            this.playable = videoInfo.playable;
            this.label = videoInfo.label;
            this.progress = videoInfo.progress;
            this.folder = videoInfo.folder;
            this.downloaded = videoInfo.downloaded;
            this.quality = videoInfo.quality;
            this.resumable = videoInfo.resumable;
            this.cancelled = videoInfo.cancelled;
        }
    }


    /**
     * Quality keeps its "N/A" default here, progress starts at 0 and folder at the empty string.
     */
    public VideoInfo(String size, String extension, String url, String name, String thumbnail, boolean playable, String label) {
        this.size = size;
        this.extension = extension;
        this.url = url;
        this.name = name;
        this.thumbnail = thumbnail;
        this.playable = playable;
        this.label = label;
        this.progress = 0;
        this.folder = "";
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getFolder() {
        return folder;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getQuality() {
        return quality;
    }

    public String getSize() {
        return size;
    }

    public String getExtension() {
        return extension;
    }



}
