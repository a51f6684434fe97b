#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, then runs Debian's aapt (v1)
# over the app's res and every AAR's res: R.java for the app package and every AAR
# package, plus the binary resource apk that Robolectric loads.
# Args: BASEDIR AAR_FILES AARS_DIR AAR_FILES_TEST AARS_TEST_DIR R_OUT_DIR RESOURCE_APK FRAMEWORK_RES_APK
set -euo pipefail
BASEDIR=$1; AAR_FILES=$2; AARS=$3; AAR_FILES_TEST=$4; AARS_TEST=$5; GEN=$6; APK=$7; FRAMEWORK=$8
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }
cd "$BASEDIR"

unpack() { # unpack FROM_DIR TO_DIR: each X.aar to TO_DIR/X/
  local from=$1 to=$2 f d
  rm -rf "$to"; mkdir -p "$to"
  [ -d "$from" ] || return 0
  for f in "$from"/*.aar; do
    [ -e "$f" ] || continue
    d="$to/$(basename "$f" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
  done
}
unpack "$AAR_FILES" "$AARS"
unpack "$AAR_FILES_TEST" "$AARS_TEST"
python3 "$BASEDIR/scripts/fix-aar-res.py" "$AARS" "$FRAMEWORK"

rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$APK")"
res_args=(-S src/main/res)
pkgs=()
for d in "$AARS"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done
app_pkg=$(tr '\n' ' ' < src/main/AndroidManifest.xml | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
extra_args=()
if [ "${ANDROID_R_MODE:-subclass}" = "extra-packages" ]; then
  extra_args=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")   # a full R.java per AAR package
fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  "${extra_args[@]}" \
  -F "$APK" > "$GEN/../aapt.log" 2>&1 || { cat "$GEN/../aapt.log" >&2; exit 1; }
if [ "${ANDROID_R_MODE:-subclass}" = "extra-packages" ]; then
  echo "android-res: R for $app_pkg + ${#pkgs[@]} AAR packages (--extra-packages), resource apk $APK"
  exit 0
fi
# One R.java (2+ MB) per AAR package (aapt --extra-packages) makes javac take ~20 s more.
# Instead: the app's R with non-final nested classes, and for every AAR package a small R
# whose nested classes extend the app's (getstatic resolves inherited static fields).
app_r="$GEN/${app_pkg//.//}/R.java"
sed -i 's/^\(    public static\) final \(class [a-z_]* {\)/\1 \2/' "$app_r"
types=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$app_r")
for pkg in $(printf '%s\n' "${pkgs[@]}" com.talnovik.base | sort -u); do
  [ "$pkg" = "$app_pkg" ] && continue
  f="$GEN/${pkg//.//}/R.java"; mkdir -p "$(dirname "$f")"
  { echo "package $pkg;"; echo "public final class R {"; echo "    private R() {}"
    for t in $types; do echo "    public static final class $t extends $app_pkg.R.$t { private $t() {} }"; done
    echo "}"; } > "$f"
done
echo "android-res: R for $app_pkg + ${#pkgs[@]} AAR packages, resource apk $APK"
