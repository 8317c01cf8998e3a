#!/usr/bin/env bash
# Compile app resources + the res/ of every unpacked AAR with Debian's aapt (aapt1)
# against Debian's framework-res.apk (Android 10 / API 29).
# Produces: R.java for the app's R package and for every library package (--extra-packages),
#           a resource apk (resources.arsc + binary AndroidManifest.xml + compiled res + assets).
# Usage: aapt-package.sh MANIFEST APP_RES ASSETS AAR_DIR R_PACKAGE GEN_DIR LIB_GEN_DIR OUT_APK [APP_PACKAGES]
#   GEN_DIR gets the app's R.java (R_PACKAGE and each of the colon-separated APP_PACKAGES, which the
#   app's own code imports); LIB_GEN_DIR gets the library R.java files
#   (same ids, one copy per library package) so that kapt/kotlinc need not parse them.
#   AAR_DIR holds *.aar files (dependency:copy-dependencies -DincludeTypes=aar); each is unpacked
#   (res/, R.txt, AndroidManifest.xml, assets/) into AAR_DIR/unpacked/<name>/.
set -euo pipefail
manifest=$1 app_res=$2 assets=$3 aar_files=$4 r_package=$5 gen_dir=$6 lib_gen_dir=$7 out_apk=$8
app_packages=${9:-}
aapt=aapt
framework=/usr/share/android-framework-res/framework-res.apk

aar_root="$aar_files/unpacked"
rm -rf "$aar_root"; mkdir -p "$aar_root"
for aar in "$aar_files"/*.aar; do
  [ -f "$aar" ] || continue
  d="$aar_root/$(basename "$aar" .aar)"; mkdir -p "$d"
  unzip -q -o "$aar" 'AndroidManifest.xml' 'R.txt' 'res/*' 'assets/*' -d "$d" 2>/dev/null || [ $? -eq 11 ]
done

command -v "$aapt" >/dev/null || { echo "aapt-package: '$aapt' not found (apt-get install aapt android-framework-res)" >&2; exit 2; }
[ -f "$framework" ] || { echo "aapt-package: $framework missing (apt-get install android-framework-res)" >&2; exit 2; }

res_args=(-S "$app_res")
packages=()
# Library order: optional ORDER file (one artifactId per line, dependents first) else name order.
# aapt1 gives the first -S directory priority when the same resource is defined twice.
libs=()
if [ -f "$aar_files/ORDER" ]; then
  while read -r name; do [ -n "$name" ] && [ -d "$aar_root/$name" ] && libs+=("$aar_root/$name"); done < "$aar_files/ORDER"
else
  for d in "$aar_root"/*/; do libs+=("${d%/}"); done
fi
# aapt1 compatibility fix-ups, applied in place to the unpacked AAR copies (never to the local Maven repository):
#  1. '<id name="x"/>' (accepted by aapt2 only)            -> '<item type="id" name="x"/>'
#  2. '<attr name="android:foo" format="..."/>' inside a styleable re-declares a framework
#     attribute's format (constraintlayout 2.1.x); aapt1: 'has already been defined' -> drop format
#  3. '@id/x' used in a file before its '@+id/x' (aapt2 resolves ids globally, aapt1 does not:
#     'No resource found that matches the given name') -> '@+id/x' in non-values XML files
sanitize_values() {
  local f
  for f in "$1"/values*/*.xml; do
    [ -f "$f" ] || continue
    sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
      "$f"
  done
  find "$1" -path "$1/values*" -prune -o -name '*.xml' -type f -print0 \
    | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}
for lib in "${libs[@]}"; do
  [ -f "$lib/AndroidManifest.xml" ] || continue
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
    sanitize_values "$lib/res"
    res_args+=(-S "$lib/res")
  fi
  # An R class is needed for every library whose code references R (non-empty R.txt).
  if [ -s "$lib/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$r_package" ] && packages+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" ${app_packages//:/ } | sort -u | paste -sd: -)

rm -rf "$gen_dir" "$lib_gen_dir"
mkdir -p "$gen_dir" "$lib_gen_dir" "$(dirname "$out_apk")"
raw="$lib_gen_dir.raw"; rm -rf "$raw"; mkdir -p "$raw"
asset_args=()
[ -d "$assets" ] && asset_args=(-A "$assets")

set -x
"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" \
  -I "$framework" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  --custom-package "$r_package" \
  ${extra:+--extra-packages "$extra"} \
  -J "$raw" \
  -F "$out_apk"
set +x
# split: app R -> gen_dir, library R classes -> lib_gen_dir
app_r_dir=${r_package//.//}
mkdir -p "$gen_dir/$app_r_dir"
mv "$raw/$app_r_dir/R.java" "$gen_dir/$app_r_dir/R.java"
for p in ${app_packages//:/ }; do
  mkdir -p "$gen_dir/${p//.//}" && mv "$raw/${p//.//}/R.java" "$gen_dir/${p//.//}/R.java"
done
(cd "$raw" && find . -name R.java -print0 | xargs -0 -r -I{} sh -c 'mkdir -p "$0/$(dirname "$1")" && mv "$1" "$0/$1"' "$lib_gen_dir" {})
rm -rf "$raw"
echo "aapt-package: $out_apk; R: $r_package; library R packages: ${#packages[@]}"
