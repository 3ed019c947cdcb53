#!/usr/bin/env bash
# Run by Maven (pom.xml). Maven puts no AAR on a class path: this unzips the classes of the AARs
# it copied into target/ into the output folders, and compiles their resources with the app's,
# using Debian's aapt, into target/resources.apk and the R classes. With "test", it does the
# test-scope AARs' classes alone.
set -e
cd "$(dirname "$0")/../target"
if [ "$1" = test ]; then
  for a in test-aars/*.aar; do
    unzip -qo "$a" classes.jar -d "${a%.aar}"
    unzip -qo "${a%.aar}/classes.jar" -d test-classes -x 'META-INF/*'
  done
  exit 0
fi
res=
for a in aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d"
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d classes -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core \
  -J generated-sources/r -F resources.apk
echo "android_resource_apk=$PWD/resources.apk" > test-classes/com/android/tools/test_config.properties
