#!/usr/bin/env bash
# Explode the code of every AAR (classes.jar + libs/*.jar) into one classes directory.
# A classes.jar that still names android.support.* is jetified first when JETIFIER_DIR is given.
# Usage: aar-classes.sh AAR_DIR CLASSES_DIR [JETIFIER_DIR]
set -euo pipefail
aar_dir=$(realpath "$1"); out=$(realpath -m "$2"); jetifier=${3:-}
work=$(mktemp -d); trap 'rm -rf "$work"' EXIT
mkdir -p "$out"
n=0
for aar in "$aar_dir"/*.aar; do
  [ -f "$aar" ] || continue
  d="$work/$(basename "$aar" .aar)"; mkdir -p "$d"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$d" 2>/dev/null || [ $? -eq 11 ]  # 11 = no match
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    if [ -n "$jetifier" ] && unzip -p "$j" | grep -a 'android/support/v4' >/dev/null; then  # no -q: with pipefail an early exit fails the test
      java -cp "$jetifier/*" "$(dirname "$0")/jetify.java" "$j" "$j.jetified"
      mv "$j.jetified" "$j"
    fi
    unzip -q -o "$j" -d "$out"
    n=$((n+1))
  done
done
rm -f "$out/META-INF/MANIFEST.MF"
echo "aar-classes: exploded $n jar(s) from $(ls "$aar_dir"/*.aar | wc -l) AAR(s) into $out"
