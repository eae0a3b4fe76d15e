#!/usr/bin/env bash
# Build step run by Maven (initialize): unpacks the AARs that copy-dependencies put in target/aar
# (classes into target/classes, res folders collected), then lets aapt make R and resources.ap_,
# and writes the Robolectric test config that points at them.
set -euo pipefail
framework_res=$1
target=$PWD/target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
  done
  rm -rf "$target/classes/META-INF"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework_res" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.brivelin.laimaemployee
PROPS
