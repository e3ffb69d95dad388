/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

class UnusedPlaceholder {
}
