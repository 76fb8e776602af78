#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources. Maven has no unarchiver for .aar and puts
# no AAR on a class path, so this does the Android-plugin part of the build:
#   1. unzips every AAR that maven-dependency-plugin copied (copy-dependencies, type aar,
#      repository layout, target/aar/compile and target/aar/test) next to itself;
#   2. copies the classes of each AAR (classes.jar, libs/*.jar) into target/classes
#      (compile scope) or target/test-classes (other scopes): both are on the class paths;
#   3. runs aapt (v1) once over the app's res/ and every AAR's res/ (as overlays) to write
#      R.java for the app package and for each library package whose classes read its R
#      (--extra-packages), and the binary resource apk that Robolectric loads
#      (android_resource_apk), with the app's assets in it when ASSETS_DIR exists
#      (Robolectric 4.18 reads assets from that apk). One aapt run writes R.java and
#      the apk, so the ids in R.java are the ids in the apk.
#
# usage: android-prebuild.sh AAR_DIR CLASSES_DIR TEST_CLASSES_DIR MANIFEST APP_RES_DIR \
#                            FRAMEWORK_RES_APK GEN_DIR OUT_APK [ASSETS_DIR]
set -euo pipefail

aar_dir=$1 classes=$2 test_classes=$3 manifest=$4 app_res=$5 framework=$6 gen_dir=$7 out_apk=$8
assets=${9:-}
asset_args=()
if [ -n "$assets" ] && [ -d "$assets" ]; then asset_args=(-A "$assets"); else assets=; fi
AAPT=${AAPT:-aapt}

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null 2>&1 || {
    echo "android-prebuild: '$tool' not found; run: apt-get install -y aapt android-framework-res unzip" >&2
    exit 1
  }
done
[ -f "$framework" ] || {
  echo "android-prebuild: $framework missing; run: apt-get install -y android-framework-res" >&2
  exit 1
}

# 1 + 2: unpack the AARs, copy their classes onto the class paths
mkdir -p "$classes" "$test_classes" "$aar_dir/compile"
while IFS= read -r -d '' aar; do
  dir=${aar%.aar}
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.unpacked"
  fi
  case "$aar" in
    "$aar_dir"/compile/*) dest=$classes ;;
    *) dest=$test_classes ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi   # keeps the jar's file times
  done
done < <(find "$aar_dir" -name '*.aar' -print0 | sort -z)
rm -f "$classes/META-INF/MANIFEST.MF" "$test_classes/META-INF/MANIFEST.MF"

# 3: aapt, skipped when no input is newer than the apk (R.java stays untouched then,
# so javac has nothing to recompile)
if [ -f "$out_apk" ] && [ -d "$gen_dir" ] \
   && [ -z "$(find "$0" "$manifest" "$app_res" "$aar_dir/compile" "$framework" ${assets:+"$assets"} -newer "$out_apk" -print -quit)" ]; then
  echo "android-prebuild: resources up to date"
  exit 0
fi

# App resources first: with several -S, aapt v1 takes the first as the base and the rest
# as overlays, the leftmost match winning; --auto-add-overlay adds what only the overlays
# (the libraries) define.
res_args=(-S "$app_res")
packages=()
while IFS= read -r -d '' lib_manifest; do
  lib=$(dirname "$lib_manifest")
  if [ -d "$lib/res" ] && [ -n "$(find "$lib/res" -type f -print -quit)" ]; then
    res_args+=(-S "$lib/res")
  fi
  # <package>.R is needed at run time when the library's classes name it
  # ("|| true": grep -q stops reading early, unzip then dies of SIGPIPE, and pipefail would
  # turn that into a "no")
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$lib_manifest" | head -n1)
  if [ -n "$pkg" ] && [ -f "$lib/classes.jar" ] \
     && { unzip -p "$lib/classes.jar" || true; } | grep -aqF "${pkg//.//}/R\$"; then
    packages+=("$pkg")
  fi
done < <(find "$aar_dir/compile" -name AndroidManifest.xml -print0 2>/dev/null | sort -z)

extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi

echo "android-prebuild: aapt package: $(( ${#res_args[@]} / 2 )) res dirs, R for ${extra[1]:-no libraries}"
rm -rf "$gen_dir.tmp"
mkdir -p "$gen_dir.tmp" "$(dirname "$out_apk")"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$manifest" \
  -I "$framework" \
  "${res_args[@]}" \
  "${extra[@]}" \
  "${asset_args[@]}" \
  -J "$gen_dir.tmp" \
  -F "$out_apk.tmp"
rm -rf "$gen_dir"
mv "$gen_dir.tmp" "$gen_dir"
mv "$out_apk.tmp" "$out_apk"
