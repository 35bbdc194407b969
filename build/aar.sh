#!/bin/sh
# Helper for the Maven build: unpacks AARs, gathers their classes, and runs Debian's aapt once
# over the app's resources and every AAR's resources.
#   aar.sh unpack  SRC_DIR OUT_DIR              each SRC_DIR/X.aar into OUT_DIR/X/
#   aar.sh classes AARS_DIR OUT_DIR             each AARS_DIR/*/classes.jar and */libs/*.jar into OUT_DIR
#   aar.sh aapt    AARS_DIR MANIFEST APP_RES ASSETS GEN_DIR APK EXTRA_PACKAGES [LIB...]
set -e

unz() {
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "$JAVA_HOME/bin/jar" xf "$1")
  fi
}

case "$1" in
unpack)
  src=$2; out=$3
  mkdir -p "$out"
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$out/$name"
    if [ -f "$dir/.unpacked" ] && [ "$dir/.unpacked" -nt "$aar" ]; then continue; fi
    rm -rf "$dir"; mkdir -p "$dir"
    unz "$(cd "$(dirname "$aar")" && pwd)/$(basename "$aar")" "$dir"
    touch "$dir/.unpacked"
  done
  for dir in "$out"/*/; do
    [ -d "$dir" ] || continue
    [ -e "$src/$(basename "$dir").aar" ] || rm -rf "$dir"
  done
  ;;
classes)
  aars=$2; out=$3
  mkdir -p "$out"
  out=$(cd "$out" && pwd)
  for jar in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
    [ -e "$jar" ] || continue
    unz "$(cd "$(dirname "$jar")" && pwd)/$(basename "$jar")" "$out"
  done
  rm -f "$out/META-INF/MANIFEST.MF"
  touch "$out/.aar-classes"
  ;;
aapt)
  aars=$2; manifest=$3; appres=$4; assets=$5; gen=$6; apk=$7; packages=$8
  shift 8
  set -- "$@" $(ls "$aars")
  resargs=""; seen=" "
  for lib in "$@"; do
    case "$seen" in *" $lib "*) continue;; esac
    seen="$seen$lib "
    dir="$aars/$lib"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      for f in "$dir"/res/values*/*.xml; do
        [ -e "$f" ] && sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$f"
      done
      resargs="$resargs -S $dir/res"
    fi
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
  done
  assetargs=""
  [ -d "$assets" ] && assetargs="-A $assets"
  mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay -M "$manifest" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$appres" $resargs $assetargs --extra-packages "$packages" -J "$gen" -F "$apk"
  ;;
*)
  echo "usage: aar.sh unpack|classes|aapt ..." >&2; exit 2
  ;;
esac
