#!/bin/bash
# exec-maven-plugin, generate-sources: aapt-build.sh <basedir> <build dir> <java.home>
# Unpacks the aars (classes onto the class path, res into aapt), then lets aapt make R for the app
# and for every package the code imports R from, and the resource apk Robolectric loads.
set -euo pipefail
base=$1 out=$2 jar=$3/bin/jar
mkdir -p "$out/aars" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=() pkgs=com.mh.newversionlib:com.mh.mainlib:com.mh.xwordlib:de.torvivex.ads:de.torvivex.news:de.torvivex.rating
for f in "$out"/aar-files/*.aar; do
  d=$out/aars/$(basename "$f" .aar); rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$jar" xf "$f")
  if [ -d "$d/res" ]; then  # aapt1 knows <item type="id" name=".."/>, not <id name=".."/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"/<item type="id" name="\1"/g' {} +
    res+=(-S "$d/res"); fi
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  for j in "$d"/classes.jar "$d"/libs/*.jar; do   # aar classes -> target/classes (compile + test cp)
    if [ -f "$j" ]; then (cd "$out/classes" && "$jar" xf "$j"); fi; done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$pkgs" -F "$out/app-res.apk"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$base/src/main/AndroidManifest.xml" "$out/app-res.apk" \
  > "$out/test-classes/com/android/tools/test_config.properties"
