#!/usr/bin/env bash
# Run by the build (generate-sources): puts the classes of the AAR libraries on the class path
# (target/classes) and generates every R class from src/main/res, the AARs' res and the manifest
# with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FRAMEWORK ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mkdir -p $T/classes $T/generated-sources/r $T/aar-res

# 1. Unpack each AAR once: its classes (and bundled jars) into target/classes, its res for aapt.
lib_packages=()
res_args=()
aar_assets=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ -s "$dir/R.txt" ]; then
    res_args+=(-S "$dir/res")
    lib_packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  # Its assets (fonts, ...) go into the package, as an Android build merges them.
  if [ -n "$(ls -A "$dir/assets" 2>/dev/null)" ]; then aar_assets+=(-A "$dir/assets"); fi
done

# 2. The project's own R packages (build/r-packages.txt) and the libraries' R packages.
extra="$(grep -v '^#' build/r-packages.txt | tr '\n' ':')$(IFS=:; echo "${lib_packages[*]}")"

# 3. One aapt run makes every R class and the resource package Robolectric reads.
# The stubs' own res (outside libraries that no registry serves) sit under stubs/res.
[ -d stubs/res ] && res_args=(-S stubs/res "${res_args[@]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" "${aar_assets[@]}" \
  -I $FRAMEWORK \
  --extra-packages "$extra" \
  -F $T/app.ap_ 2>&1 | grep -v '^nothing matches overlay file' || true
[ -f $T/app.ap_ ] && [ -f $T/generated-sources/r/torsavia/project/cic_cr/R.java ]
# The tree holds its own Manifest class (the permission names); aapt's copy would stand twice.
rm -f $T/generated-sources/r/torsavia/project/cic_cr/Manifest.java
