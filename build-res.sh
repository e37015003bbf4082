#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after dependency:copy-dependencies copied each AAR to target/aars/ (test-only AARs to target/test-aars/).
# 0) lays out the sources that the build compiles: src/main/java less the files named in build/excluded.txt (links in target/generated-sources/app)
# 1) unzips every AAR's classes.jar (+ libs/*.jar) into target/classes (main) / target/test-classes (test AARs)
# 2) runs Debian's aapt v1 over app res + every AAR's res, generating R.java for app + every AAR package
# 3) writes com/android/tools/test_config.properties for Robolectric's binary resource mode
set -euo pipefail
B=${1:-target}
APP_PKG=${2:-com.lorrovia.yatha}
FW=/usr/share/android-framework-res/framework-res.apk
SRC="$B/generated-sources/app"
rm -rf "$SRC"; mkdir -p "$SRC"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) \
  | grep -vxF -f <(grep -v '^#' build/excluded.txt 2>/dev/null | sed 's#^src/main/java/##' | grep .) \
  | while read -r f; do mkdir -p "$SRC/$(dirname "$f")"; ln -s "$(pwd)/src/main/java/$f" "$SRC/$f"; done
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r" "$B/merged-assets"
for kind in aars test-aars; do
  for a in "$B/$kind"/*.aar; do [ -f "$a" ] || continue; d="${a%.aar}"; [ -d "$d" ] || unzip -qo "$a" -d "$d"; done
done
# unpacked again whenever the set of AARs changes (a dependency added to the pom)
AARSET=$(ls "$B"/aars/*.aar "$B"/test-aars/*.aar 2>/dev/null | sort | md5sum | cut -d' ' -f1)
if [ "$(cat "$B/classes/.aars-unpacked" 2>/dev/null)" != "$AARSET" ]; then
  for j in "$B"/aars/*/classes.jar "$B"/aars/*/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$B/classes" || true; done
  for j in "$B"/test-aars/*/classes.jar "$B"/test-aars/*/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$B/test-classes" || true; done
  echo "$AARSET" > "$B/classes/.aars-unpacked"
fi
# aapt v1 can't read some aapt2-era syntax in AAR values: rewrite in place (idempotent)
find "$B/aars" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i \
  -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' \
  -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g'
find "$B/aars" -path '*/res/*/*.xml' ! -path '*/res/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
RES_ARGS=(); PKGS=()
for d in "$B"/aars/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$B/merged-assets/"
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$B/merged-assets/"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA" -I "$FW" -A "$B/merged-assets" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"
ABS=$(cd "$B" && pwd)
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$ABS/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$ABS/merged-assets
android_custom_package=$APP_PKG
PROPS
