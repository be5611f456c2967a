#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources):  android-res.sh <basedir> <target> <framework-res.apk>
# 1. unpack every AAR copied by maven-dependency-plugin (target/aars/{main,all})
#    classes.jar (+libs/*.jar) -> target/classes (main AARs) or target/test-classes (test-only AARs)
# 2. patch library resources that aapt v1 + API 29 framework cannot compile (see tools/patch-res.py)
# 3. aapt v1: app res + all library res (overlays) -> resources apk + R.java for app and every AAR package
# 4. write com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASE=$1; T=$2; FW=$3
AAPT=${AAPT:-aapt}
X=$T/aar; GEN=$T/generated-sources/aapt; OUT=$T/android
CLS=$T/classes; TCLS=$T/test-classes
MANIFEST=$BASE/src/main/AndroidManifest.xml
APPRES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
mkdir -p "$X" "$GEN" "$OUT" "$CLS" "$TCLS"

# ---- fast path: nothing changed since last run --------------------------------------------
sig=$( { ls -l --time-style=+%s "$T"/aars/all "$T"/aars/main; find "$APPRES" "$MANIFEST" "$BASE/tools" "$BASE/src/main/java/com/ralvolix/R.java" -type f -printf '%p %s %T@\n' 2>/dev/null | sort; if [ -d "$ASSETS" ]; then find "$ASSETS" -type f | sort; fi; } | sha1sum | cut -d' ' -f1)
# target/classes is on every class path (kapt, kotlinc, javac, surefire), so it is where AAR classes go.
# It must hold ONLY library classes when kapt runs (stale Hilt_*/hilt_aggregated_deps from a previous run
# break Hilt's root aggregation), so it is rebuilt from hard links on every run (cheap).
relink() {
  rm -rf "$CLS" "$T/kotlin-classes"; mkdir -p "$CLS" "$TCLS"
  cp -al "$T/aar-classes/." "$CLS/"
  cp -alf "$T/aar-test-classes/." "$TCLS/" 2>/dev/null || true
}
if [ -f "$OUT/.sig" ] && [ "$(cat "$OUT/.sig")" = "$sig" ] && [ -f "$OUT/resources.ap_" ] && [ -d "$T/aar-classes" ]; then
  relink; mkdir -p "$TCLS/com/android/tools"; cp "$OUT/test_config.properties" "$TCLS/com/android/tools/"
  echo "[android-res] resources up to date; class dirs relinked"; exit 0
fi
t0=$(date +%s.%N)

# ---- 1. unpack ------------------------------------------------------------------------------
rm -rf "$X" "$T/aar-classes" "$T/aar-test-classes"; mkdir -p "$X" "$T/aar-classes" "$T/aar-test-classes"
RES=(); PKGS=()
for f in "$T"/aars/all/*.aar; do
  n=$(basename "$f" .aar); d=$X/$n
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  if [ -f "$T/aars/main/$n.aar" ]; then dest=$T/aar-classes; else dest=$T/aar-test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || true
  done
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # only packages whose bytecode references <pkg>/R$... need an R class (~half of them)
  if [ -n "$pkg" ] && [ -f "$d/classes.jar" ] && [ "$(unzip -p "$d/classes.jar" | grep -ac "${pkg//.//}/R\\$")" -gt 0 ]; then PKGS+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=("$d/res"); fi
done
relink
t1=$(date +%s.%N)

# ---- 2. patch library res for aapt v1 / API 29 ------------------------------------------------
python3 "$BASE/tools/patch-res.py" "$X" "$X/_compat_res" "${RES[@]}"
t2=$(date +%s.%N)

python3 "$BASE/tools/app-res.py" "$APPRES" "$OUT/app-res" "$BASE/src/main/java/com/ralvolix/R.java"
# ---- 3. aapt ------------------------------------------------------------------------------
# priority: app res first, then material (it overrides appcompat/core), then the rest
ORDERED=()
for r in "${RES[@]}"; do case "$r" in *material-*) ORDERED+=("$r");; esac; done
for r in "${RES[@]}"; do case "$r" in *material-*) ;; *) ORDERED+=("$r");; esac; done
SARGS=(-S "$OUT/app-res"); for r in "${ORDERED[@]}"; do SARGS+=(-S "$r"); done; SARGS+=(-S "$X/_compat_res")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx 'com.ralvolix' | paste -sd: -)
AARGS=()
[ -d "$ASSETS" ] && AARGS+=(-A "$ASSETS")
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
"$AAPT" package -f -m --auto-add-overlay --non-constant-id --no-crunch \
  -M "$MANIFEST" -I "$FW" "${SARGS[@]}" "${AARGS[@]}" \
  --min-sdk-version 24 --target-sdk-version 34 --version-code 1 --version-name 0.1 \
  -J "$GEN" --extra-packages "$EXTRA" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_" > "$OUT/aapt.log" 2>&1 || { cat "$OUT/aapt.log" | head -60; exit 1; }
{ set +x; } 2>/dev/null
grep -v '^\s*$' "$OUT/aapt.log" | grep -iv 'warning\|^\s*(' | head -20 || true
# fix up the renamed android:lStar styleable index (see patch-res.py)
grep -rl 'ColorStateListItem_lStarCompatAndroid' "$GEN" | xargs -r sed -i 's/ColorStateListItem_lStarCompatAndroid/ColorStateListItem_android_lStar/'
# the app ships its own R.java (src/main/java/com/ralvolix/R.java): drop aapt's copy
if [ -f "$BASE/src/main/java/com/ralvolix/R.java" ]; then rm -f "$GEN/com/ralvolix/R.java"; fi
# compile all R classes here (cached with the resources) instead of in kapt/javac on every build
find "$GEN" -name R.java > "$OUT/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$T/aar-classes" @"$OUT/r-sources.txt"
relink
t3=$(date +%s.%N)

# ---- 4. Robolectric config --------------------------------------------------------------------
mkdir -p "$OUT/assets" "$TCLS/com/android/tools"
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
cat > "$OUT/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_assets=${ASSETS_DIR:-$OUT/assets}
android_resource_apk=$OUT/resources.ap_
android_custom_package=com.ralvolix
PROPS
cp "$OUT/test_config.properties" "$TCLS/com/android/tools/"
echo "$sig" > "$OUT/.sig"
printf '[android-res] %d AARs, %d res dirs, %d R classes; unpack %.1fs patch %.1fs aapt+javac(R) %.1fs\n' "$(ls "$T"/aars/all/*.aar | wc -l)" "${#RES[@]}" "$(wc -l < "$OUT/r-sources.txt")" \
  "$(echo "$t1-$t0" | bc)" "$(echo "$t2-$t1" | bc)" "$(echo "$t3-$t2" | bc)"
