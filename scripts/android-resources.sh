#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml). It
#  1. explodes every AAR that maven-dependency-plugin copied to target/aar-files/{main,test};
#  2. unzips each AAR's classes.jar and libs/*.jar into target/classes (main AARs) or
#     target/test-classes (test-only AARs such as androidx.test:monitor);
#  3. runs aapt over the app's res/ plus every AAR's res/, giving
#       target/generated-sources/r/**/R.java  for the app package, every AAR's package and
#                                            $AAPT_EXTRA_PACKAGES (final ids, all consistent)
#       target/app-resources.ap_              the resource apk that Robolectric loads.
# Usage: android-resources.sh BUILD_DIR MANIFEST APP_RES_DIR ASSETS_DIR APP_PACKAGE FRAMEWORK_RES_APK
# Env:   AAPT_EXTRA_PACKAGES  optional, colon-separated: more packages that need an R class
# Needs: bash, unzip, perl, aapt.
set -euo pipefail
OUT=$1 MANIFEST=$2 APP_RES=$3 ASSETS=$4 PKG=$5 FRAMEWORK=$6
HERE=$(cd "$(dirname "$0")" && pwd)
EXPLODED=$OUT/aar GEN=$OUT/generated-sources/r APK=$OUT/app-resources.ap_
rm -rf "$EXPLODED" "$GEN"
mkdir -p "$EXPLODED" "$GEN" "$OUT/classes" "$OUT/test-classes"
shopt -s nullglob

# explode AAR $1 into $EXPLODED/<name>, unzip its jars into class dir $2;
# with $3 = keep-support, entries under android/support/ that already exist are not overwritten
explode() {
  local aar=$1 classes=$2 mode=${3:-} dir jar
  dir=$EXPLODED/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qq -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    if [ "$mode" = keep-support ] && unzip -Z1 "$jar" 'android/support/*' >/dev/null 2>&1; then
      unzip -qq -o "$jar" -d "$classes" -x 'android/support/*'
      unzip -qq -n "$jar" 'android/support/*' -d "$classes"     # -n: never overwrite
    else
      unzip -qq -o "$jar" -d "$classes"
    fi
  done
  return 0
}

# Support-library (and all other) AARs first, androidx.* AARs last:
#  - res: the earlier -S wins on a name clash, so support resources beat their androidx twins;
#  - classes: androidx.* AARs do not overwrite android/support/** classes (androidx.core 1.1+
#    carries 13 of them); elsewhere the later copy of a class wins.
aars=() late=()
for aar in "$OUT"/aar-files/main/*.aar; do
  if [[ $(basename "$aar") == androidx.* ]]; then late+=("$aar"); else aars+=("$aar"); fi
done

res_dirs=() asset_args=() packages=()
[ -d "$ASSETS" ] && asset_args+=(-A "$ASSETS")
for aar in "${aars[@]}" "${late[@]}"; do
  if [[ $(basename "$aar") == androidx.* ]]; then
    explode "$aar" "$OUT/classes" keep-support
  else
    explode "$aar" "$OUT/classes"
  fi
  dir=$EXPLODED/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_dirs+=("$dir/res")
  [ -n "$(ls -A "$dir/assets" 2>/dev/null)" ] && asset_args+=(-A "$dir/assets")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && packages+=("$p")
done
for aar in "$OUT"/aar-files/test/*.aar; do
  explode "$aar" "$OUT/test-classes"
done

IFS=: read -r -a more <<< "${AAPT_EXTRA_PACKAGES:-}"
extra=$(printf '%s\n' "${packages[@]}" "${more[@]}" | grep -vx -e '' -e "$PKG" | sort -u | paste -sd: -)

# aapt 1 rejects a second definition of an enum/flag <attr> ('Attribute "fontStyle" already
# defined with incompatible format'): keep the first one, as Gradle's resource merger does.
perl "$HERE/dedupe-attrs.pl" "$APP_RES" "${res_dirs[@]}"

s_args=()
for d in "${res_dirs[@]}"; do s_args+=(-S "$d"); done
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$APP_RES" "${s_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  -F "$APK" \
  --custom-package "$PKG" \
  --extra-packages "$extra"
echo "aapt: $APK; R.java for $PKG and $(tr ':' '\n' <<<"$extra" | wc -l) more packages"
