#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, links the app's resources with theirs,
# puts each AAR's classes on the class path (target/classes), generates R for the app and every
# library package, writes the resource package target/royalclub.ap_ and Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
out=target
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for aar in "$out"/aar/*.aar; do
  dir="${aar%.aar}"
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"; done
  [ -f "$dir/AndroidManifest.xml" ] || continue
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  packages+=("$package")
  # The old support library's resources clash with androidx's: their R classes come from the androidx table.
  case "$package" in android.support.*|android.arch.*|androidx.test*) continue ;; esac
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$out/royalclub.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$out/royalclub.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.sollario.royalclub
PROPS
