#!/usr/bin/env bash
# Copies the sources to compile to target/src-included: src/main/java less the files that
# build/excluded/*.txt list (a path, then why, on each line), and stubs/. Unpacks each library AAR
# that Maven copied to target/aar-files and puts its classes in target/classes. Then runs Debian's aapt
# over the app's res/ and the AARs' res/: writes R.java for the app, its other R packages and every
# library package, the resource apk that Robolectric reads, and the test_config.properties that points
# Robolectric at them.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
app=com.samsung.android.samsungpass
# The app's code imports R from these packages too.
packages="$app.common:$app.passservice:$app.plugin.honeyboard:com.samsung.android.sdk.enhancedfeatures:com.renreria.signature.sdk.library"
included="$target/src-included"
rm -rf "$included" && mkdir -p "$included"
cat "$base"/build/excluded/*.txt 2>/dev/null | awk '!/^#/ && NF {print $1}' | sort -u > "$target/excluded.list"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort \
  | comm -23 - "$target/excluded.list" | xargs -r cp --parents -t "$included")
[ -d "$base/stubs" ] && cp -r "$base/stubs/." "$included/" && rm -rf "$included/compile-only" "$included/host"
mkdir -p "$target/classes"
for file in "$target"/aar-files/*.aar; do
  aar="$target/aar/$(basename "$file" .aar)"
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
    rm -rf "$aar" && mkdir -p "$aar" && unzip -q -o "$file" -d "$aar"
    # aapt 1 knows no <id name="x"/>, which newer AARs write for <item type="id" name="x"/>.
    find "$aar" -path '*/res/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' {} +
    # Nor android:lStar (API 31): core's colour-state-list styleable reads its own lStar in its place (below).
    find "$aar" -path '*/res/values*' -name '*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
  fi
done
# The AARs' manifests and signatures go; Kotlin reads their *.kotlin_module files for top-level functions.
find "$target/classes/META-INF" -type f ! -name '*.kotlin_module' -delete 2>/dev/null || true
# The vendor fields of android.os.Build.VERSION, for the compilers only: the class goes first on their class
# path, and Maven deletes it after compiling (stubs/compile-only/android/os/Build.java says why).
rm -rf "$target/compile-only" && mkdir -p "$target/compile-only" "$target/classes/android/os"
javac -nowarn -d "$target/compile-only" "$base/stubs/compile-only/android/os/Build.java"
cp "$target/compile-only/android/os/Build\$VERSION.class" "$target/classes/android/os/"
# The host stand-in (stubs/host): the phone maker's members of framework and androidx classes, written as
# partial classes and merged into the real ones (build/host/MergeHost.java): the androidx ones in place, the
# framework ones into target/classes for the compilers (Maven deletes them after compiling) and into a copy of
# android-all in target/host/deps, which Robolectric loads (pom.xml, surefire).
host="$target/host"
all=$(ls "$host"/tool/android-all-*.jar)
rm -rf "$host/partial" "$host/deps" && mkdir -p "$host/partial" "$host/deps"
javac -nowarn -d "$host/partial" -cp "$target/classes:$all" --release 17 -proc:none -implicit:none \
  -sourcepath "$base/stubs" $(find "$base/stubs/host" -name '*.java')
java -cp "$(ls "$host"/tool/asm-*.jar | paste -sd:)" "$base/build/host/MergeHost.java" "$host/partial" "$all" \
  "$target/classes" "$target/classes" "$host/framework.txt" "$host/deps/$(basename "$all")"
args=(-S "$base/src/main/res")
for aar in "$target"/aar/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    args+=(-S "$aar/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)"
  fi
done
# The app's assets (src/main/assets) and the AARs' (the time-zone rules of threetenabp) go into the resource apk too.
rm -rf "$target/assets" && mkdir -p "$target/assets"
cp -r "$base/src/main/assets/." "$target/assets/"
for aar in "$target"/aar/*/; do
  if [ -d "$aar/assets" ]; then cp -r "$aar/assets/." "$target/assets/"; fi
done
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${args[@]}" --auto-add-overlay \
  --extra-packages "$packages" -I "$framework" -A "$target/assets" -F "$target/resources.ap_"
grep -rl 'ColorStateListItem_lStar' "$gen" | xargs -r sed -i 's#^\(\s*public static final int ColorStateListItem_\)lStar = \([0-9]*\);#&\n\1android_lStar = \2;#'
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$app
PROPS
