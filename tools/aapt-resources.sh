#!/usr/bin/env bash
# Called by the pom in generate-sources, after maven-dependency-plugin:build-classpath has written
# the paths of all AAR dependencies (direct + transitive, any scope) to target/aars.list.
#  1. installs Debian's aapt + android-framework-res when missing (apt-get; needs root or sudo),
#  2. unzips each AAR to target/aars/<repository path>/ (with small aapt-v1 compatibility
#     filters on its res/) and extracts its classes.jar (+ libs/*.jar) into target/classes,
#     which Maven puts on both the compile and the test classpath,
#  3. runs aapt over src/main/res + every AAR res/: R.java for the app package, the resource
#     apk target/resources.ap_ for Robolectric, target/R.txt; then one R.java per library
#     package holding the symbols of that library's R.txt (what the Android Gradle plugin does).
# Usage: aapt-resources.sh <basedir> <build dir> <classes dir> <app package> <local repository>
set -euo pipefail

BASEDIR=$1; TARGET=$2; CLASSES=$3; APP_PKG=$4; REPO=${5%/}
AARS=$TARGET/aars
GEN=$TARGET/generated-sources/aapt
APK=$TARGET/resources.ap_
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# packages whose R class is hand-written in src/main/java (must not be generated twice)
SKIP_PKGS=" $APP_PKG androidx.lifecycle.runtime com.google.android.play.corecommon "
log() { echo "[aapt-resources] $*"; }

# ---- 1. tools -------------------------------------------------------------------------
if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ]; then
  log "aapt or $FRAMEWORK missing: apt-get install -y aapt android-framework-res"
  SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO="sudo -n"
  export DEBIAN_FRONTEND=noninteractive
  $SUDO apt-get install -y -q aapt android-framework-res \
    || { $SUDO apt-get update -q && $SUDO apt-get install -y -q aapt android-framework-res; }
fi

unzip_to() { # <zip> <dest dir>
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2" -x 'META-INF/MANIFEST.MF'
  else (cd "$2" && jar xf "$1"); fi
}

# ---- 2. unpack AARs (only when the set of AARs changed) --------------------------------
tr ':' '\n' < "$TARGET/aars.list" | grep '\.aar$' | sort > "$TARGET/aars.list.sorted"
if ! cmp -s "$TARGET/aars.list.sorted" "$AARS/.list" || [ ! -f "$CLASSES/.aar-classes" ]; then
  # a removed or changed AAR must not leave classes behind: start from empty dirs
  rm -rf "$AARS" "$CLASSES"; mkdir -p "$AARS" "$CLASSES"
  n=0
  while IFS= read -r aar; do
    d=$AARS/${aar#"$REPO"/}; d=${d%.aar}
    mkdir -p "$d"; unzip_to "$aar" "$d"
    # aapt v1 compatibility filters for AAR values written for aapt2:
    #  <id name="x"/>                     -> <item type="id" name="x"/>
    #  <attr name="android:x" format=".."/> inside declare-styleable -> drop the format
    #  "@id/x" forward references in layouts etc.                     -> "@+id/x"
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*/*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip_to "$jar" "$CLASSES"; fi
    done
    n=$((n+1))
  done < "$TARGET/aars.list.sorted"
  cp "$TARGET/aars.list.sorted" "$AARS/.list"
  touch "$CLASSES/.aar-classes"
  rm -f "$APK"
  log "unpacked $n AARs; their classes extracted into $CLASSES"
fi

# ---- 3. aapt ---------------------------------------------------------------------------
if [ -f "$APK" ] && [ -d "$GEN" ] && \
   [ -z "$(find "$BASEDIR/src/main/res" "$MANIFEST" -newer "$APK" -print -quit)" ]; then
  log "resources up to date"; exit 0
fi

RES_ARGS=(-S "$BASEDIR/src/main/res")   # first -S wins on duplicates: app res first
LIBS=()   # "<package> <R.txt>" of every AAR whose R class library code may reference
while IFS= read -r mf; do
  dir=$(dirname "$mf")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$mf" | head -1)
  case "$SKIP_PKGS" in *" $pkg "*) continue;; esac
  if [ -s "$dir/R.txt" ]; then LIBS+=("$pkg $dir/R.txt"); fi
done < <(find "$AARS" -name AndroidManifest.xml | sort)

ASSETS=()
if [ -d "$BASEDIR/src/main/assets" ]; then ASSETS=(-A "$BASEDIR/src/main/assets"); fi

rm -rf "$GEN"; mkdir -p "$GEN"
log "aapt: app res + $(( ${#RES_ARGS[@]} / 2 - 1 )) AAR res dirs"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --output-text-symbols "$TARGET" -F "$APK"

# Library R classes: each library gets an R holding only the symbols listed in its own R.txt,
# with the ids aapt assigned in the app (target/R.txt).
for lib in "${LIBS[@]}"; do
  pkg=${lib%% *}; rtxt=${lib#* }
  out=$GEN/$(echo "$pkg" | tr . /)/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { t = $2; n = $3; $1 = $2 = $3 = ""; app[t SUBSEP n] = substr($0, 4); next }
    {
      t = $2; n = $3; k = t SUBSEP n
      if (!(k in app)) { miss++; next }
      if (seen[k]++) next
      if (!(t in body)) order[++nt] = t
      body[t] = body[t] "    public static " ($1 == "int[]" ? "int[]" : "int") " " n " = " app[k] ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (i = 1; i <= nt; i++) {
        t = order[i]
        print "  public static final class " t " {\n    private " t "() {}"
        printf "%s", body[t]
        print "  }"
      }
      print "}"
      if (miss) print "[aapt-resources] " pkg ": " miss " R.txt symbols not in app resources" > "/dev/stderr"
    }' "$TARGET/R.txt" "$rtxt" > "$out"
done
# com.gmail.samehadar.iosdialog is not served: its R holds the two colours the app takes from it,
# defined in the app's own res/values/colors.xml
out=$GEN/com/gmail/samehadar/iosdialog/R.java
mkdir -p "$(dirname "$out")"
awk 'BEGIN { print "package com.gmail.samehadar.iosdialog;\n\npublic final class R {\n  private R() {}\n  public static final class color {\n    private color() {}" }
  $2 == "color" && ($3 == "gray" || $3 == "material_red_400") { print "    public static int " $3 " = " $4 ";" }
  END { print "  }\n}" }' "$TARGET/R.txt" > "$out"
log "R.java for $APP_PKG + ${#LIBS[@]} library packages"

# the hand-written R classes carry fixed ids: warn if aapt gave one of them to another resource
for f in "$BASEDIR/src/main/java/androidx/lifecycle/runtime/R.java" \
         "$BASEDIR/src/main/java/com/google/android/play/corecommon/R.java"; do
  [ -f "$f" ] || continue
  for v in $(grep -oE '0x7f[0-9a-fA-F]{6}' "$f"); do
    if grep -qi " $v\$" "$TARGET/R.txt"; then
      echo "[aapt-resources] WARNING: $v from $f is also: $(grep -i " $v\$" "$TARGET/R.txt")" >&2
    fi
  done
done
