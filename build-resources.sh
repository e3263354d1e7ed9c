#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each AAR's classes on the class path, makes R
# and BuildConfig, packs the resources with Debian's aapt and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")"
target=target
gen=$target/generated-sources/r
exploded=$target/aars/exploded
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$gen" "$exploded" "$target/classes" "$target/aar-test-classes" "$target/test-classes/com/android/tools"

# Each AAR: unzip it, then its classes.jar and libs/*.jar into the main (or test) class path.
res_args=(); packages=()
for aar in "$target"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$exploded/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  if [ -f "$target/aars/main/$name.aar" ]; then out=$target/classes; else out=$target/aar-test-classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
  done
  if [ -f "$target/aars/main/$name.aar" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# BuildConfig, as a debug build generates it.
mkdir -p "$gen/com/alnevo/zuoci"
cat > "$gen/com/alnevo/zuoci/BuildConfig.java" <<JAVA
/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.alnevo.zuoci;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.alnevo.zuoci";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from build type: debug
  public static final boolean DEBUG_MODE = true;
}
JAVA

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -A src/main/assets -I "$framework" \
  --extra-packages "$extra" -F "$target/resources.ap_"

here=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_merged_assets=$here/src/main/assets
android_resource_apk=$here/$target/resources.ap_
android_custom_package=com.alnevo.zuoci
PROPS
