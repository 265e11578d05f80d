#!/bin/bash
# Puts the AARs' classes on the classpath and runs Debian's aapt once for R.java and the resources apk.
# Called by exec-maven-plugin in generate-sources: android-prep.sh <basedir> <build directory>
set -e
base="$1"; out="$2"
unpack() { # <aar dir> <classes dir>
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$1/x/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    mkdir -p "$2"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$2"; done
  done
  return 0
}
unpack "$out/aar/main" "$out/classes"
unpack "$out/aar/test" "$out/test-classes"

apk="$out/android/resources.ap_"
gen="$out/generated-sources/aapt"
if [ -f "$apk" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$out/aar/main" -newer "$apk" -print -quit)" ]; then
  exit 0
fi
# app res first (aapt keeps the first definition), then the libraries in a fixed order
res=(-S "$base/src/main/res")
pkgs=()
for name in design appcompat-v7 recyclerview-v7 cardview-v7 stripe-android; do
  for d in "$out"/aar/main/x/$name-*; do [ -d "$d/res" ] && res+=(-S "$d/res"); done
done
for d in "$out"/aar/main/x/*; do
  case "$(basename "$d")" in design-*|appcompat-v7-*|recyclerview-v7-*|cardview-v7-*|stripe-android-*) ;;
    *) [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res") ;; esac
done
for d in "$out"/aar/main/x/*; do
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$gen"; mkdir -p "$gen" "$out/android"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" -F "$apk"
