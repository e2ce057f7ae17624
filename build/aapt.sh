#!/usr/bin/env bash
# Unpacks the support AARs onto the class path and makes R and the resource package with aapt.
set -e
t=target
rm -rf $t/aar-x && mkdir -p $t/aar-x $t/classes $t/aar-test-classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")") d=$t/aar-x/$(basename "$aar" .aar)
    out=$t/classes; [ "$scope" = test ] && out=$t/aar-test-classes
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J $t/generated-sources/r -F $t/currency.ap_
