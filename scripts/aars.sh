#!/usr/bin/env bash
# Puts the classes of each AAR on the class path and makes R from the app's and the AARs'
# resources with Debian's aapt (run by Maven in generate-sources; "test" handles test AARs).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
if [ "${1:-main}" = test ]; then
  mkdir -p $T/test-classes
  for aar in $T/test-aar/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/test-aar-x/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -o -q "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -o -q "$d/classes.jar" -d $T/test-classes
  done
  exit 0
fi
mkdir -p $T/classes $T/generated-sources/r
res=()
pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -o -q "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -o -q "$d/classes.jar" -d $T/classes
  for jar in "$d"/libs/*.jar; do
    [ -e "$jar" ] && unzip -o -q "$jar" -d $T/classes
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
