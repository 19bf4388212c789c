#!/usr/bin/env bash
# Links src/main/res with the unpacked AARs' res into the app's and the libraries' R classes and
# the resources package that Robolectric reads. Called by the build: aapt.sh FRAMEWORK_RES TARGET
set -euo pipefail
framework=$1
target=$2
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/test-classes/com/android/tools"
args=()
packages=()
for aar in "$target"/aar/*/; do
  if [ -d "$aar/res" ]; then
    # aapt 1 knows no <id name=".."/> tag of aapt2.
    find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' {} +
    args+=(-S "$aar/res")
  fi
  package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  # androidx.cardview's R.java is committed with the ids that res/values/public.xml pins.
  [ "$package" = androidx.cardview ] || packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${args[@]}" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.jalvoza.thaialphabetview
PROPS
