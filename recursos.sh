#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs (their classes into target/classes, or
# target/test-classes for Robolectric's androidx.test:monitor), links src/main/res with theirs
# through Debian's aapt into R.java and the resource package Robolectric loads, writes
# Robolectric's test_config.properties and makes the TLS key of the stand-ins in stubs/servidor.
# Usage: recursos.sh <target dir> <framework-res.apk> <app package> <keystore password>
set -e
t=$1
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets"
for a in "$t"/aar/*/*.aar; do
  n=$(basename "$a" .aar)
  mkdir "$t/aar-x/$n"
  unzip -qo "$a" -d "$t/aar-x/$n"
  case $n in monitor-*|espresso-*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  for j in "$t/aar-x/$n/classes.jar" "$t/aar-x/$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
done
# aapt v1 rejects the <id name="x"/> shorthand of newer AARs.
sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' "$t"/aar-x/*/res/values/values.xml
res=()
pk=
for d in "$t"/aar-x/*; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  -M src/main/AndroidManifest.xml -I "$2" -S src/main/res "${res[@]}" --extra-packages "${pk#:}"
printf 'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$t/assets" "$t/resources.ap_" "$3" \
  > "$t/test-classes/com/android/tools/test_config.properties"
if [ ! -f "$t/stubs.jks" ]; then
  keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext SAN=ip:127.0.0.1,ip:127.0.0.2,ip:127.0.0.4,dns:localhost,dns:viacep.com.br,dns:maps.googleapis.com -storetype JKS \
    -keystore "$t/stubs.jks" -storepass "$4" -keypass "$4" 2>/dev/null
fi
