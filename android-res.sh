#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has
# copied every AAR to <build dir>/aar/<scope>/ (the build dir is the first argument). Does what Maven cannot do for Android:
#  1. classes.jar of each AAR -> target/classes (test-scope AARs -> target/test-classes)
#  2. aapt compiles src/main/res + each AAR's res/ into target/resources.ap_ and writes R.java
#     for the app and for every AAR package that has an R.txt (so each library gets its R)
#  3. com/android/tools/test_config.properties tells Robolectric where manifest and ap_ are
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-$PWD/target} FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
res=(-S src/main/res) pkgs=()
for aar in $T/aar/*/*.aar; do
  dir=${aar%.aar} out=$T/classes
  [[ $aar == $T/aar/test/* ]] && out=$T/test-classes
  rm -rf $dir && unzip -qo $aar -d $dir
  unzip -qo $dir/classes.jar -d $out
  [ $out = $T/test-classes ] && continue
  [ -n "$(ls -A $dir/res 2>/dev/null)" ] && res+=(-S $dir/res)
  [ -s $dir/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml))
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW "${res[@]}" -A src/main/assets \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $(IFS=:; echo "${pkgs[*]}")
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  $PWD/src/main/AndroidManifest.xml $T/resources.ap_ > $T/test-classes/com/android/tools/test_config.properties
