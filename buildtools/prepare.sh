#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aar and target/aar-test,
# packages the app's resources with Debian's aapt v1 (R classes of the libraries generated, the given
# R.java files kept), builds the native stand-in library, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; FW=/usr/share/android-framework-res/framework-res.apk
# Nothing to do when the packaged resources are newer than every input.
[ -f $T/app.ap_ ] && [ -z "$(find pom.xml buildtools src/main/res src/main/assets src/main/AndroidManifest.xml \
  stubs/native -newer $T/app.ap_ 2>/dev/null | head -1)" ] && exit 0
rm -rf $T/aarx $T/res-app $T/assets $T/generated-sources/r
mkdir -p $T/aarx $T/classes $T/test-classes $T/assets $T/generated-sources/r $T/native
unjar() { unzip -qq -o "$1" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? = 11 ]; }
for dir in aar aar-test; do
  out=$T/classes; [ $dir = aar-test ] && out=$T/test-classes
  for a in $T/$dir/*.aar; do
    [ $dir = aar-test ] && [ -f $T/aar/$(basename "$a") ] && continue
    d=$T/aarx/$(basename "$a" .aar); unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" $out
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" $out; done
  done
done
# aapt2-only syntax in library resources, rewritten for aapt v1
find $T/aarx -path '*/res/*.xml' -print0 | xargs -0 perl -0pi -e '
  s/<id name=/<item type="id" name=/g;
  s/<attr format="[^"]*" (name="android:)/<attr $1/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
  s{="\@id/}{="\@+id/}g if $ARGV =~ m{/layout[^/]*/};'
cp -r src/main/res $T/res-app
java buildtools/GenPublic.java $T/res-app src/main/java/com/ixvodor/englishgrammer/R.java \
  src/main/java/androidx/cardview/R.java $(ls -d $T/aarx/*/res 2>/dev/null)
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
S=(-S $T/res-app); pk=()
for d in $T/aarx/*/; do
  [ -d "$d/res" ] && S+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets/
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  [ -d "$d/res" ] && [ "$p" != androidx.cardview ] && pk+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW "${S[@]}" -A $T/assets \
  --extra-packages "$(IFS=:; echo "${pk[*]}")" -J $T/generated-sources/r -F $T/app.ap_
rm -f $T/generated-sources/r/com/ixvodor/englishgrammer/R.java $T/generated-sources/r/androidx/cardview/R.java
java buildtools/SwapTypes.java 01 04 $T/app.ap_ $(find $T/generated-sources/r -name R.java)
J=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
gcc -shared -fPIC -I"$J/include" -I"$J/include/linux" -o $T/native/libhello-jni.so stubs/native/hello-jni.c
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.ixvodor.englishgrammer
P
