#!/usr/bin/env bash
# Makes R.java and the resource package from src/main/res and the libraries' res/, with Debian's aapt,
# and puts each library's classes on the class path (BUILD/classes).
# Usage: build/aapt.sh BUILD   (BUILD: the build folder; BUILD/aars holds the .aar files)
set -euo pipefail
B=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
x=$B/aar-x
rm -rf "$x" "$B/generated-sources/r"
mkdir -p "$x" "$B/classes" "$B/generated-sources/r" "$B/no-sources" "$B/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")
pkgs=()
for aar in "$B"/aars/*.aar; do
  d=$x/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$B/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  # aapt (v1, framework API 29) reads the libraries' res only after these fix-ups
  find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v([3-9][0-9])(-.*)?$' -exec rm -rf {} +
  macros=$d/macros.txt
  cat "$d"/res/values*/*.xml | perl -0ne 'while (/<macro name="([^"]+)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }' > "$macros"
  find "$d/res" -name '*.xml' -print0 | MACROS=$macros xargs -0 perl -0pi -e '
    BEGIN { our %m; local $/ = "\n"; open my $h, "<", $ENV{MACROS}; while (<$h>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v } }
    s/\@macro\/(\w+)/exists $m{$1} ? $m{$1} : $&/ge;
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<macro name="[^"]+">[^<]*<\/macro>\s*//g;
    s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
    s/<attr format="[^"]*" name="(android:[^"]+)"\s*\/>/<attr name="$1"\/>/g;
    s/<attr name="(android:[^"]+)" format="[^"]*"\s*\/>/<attr name="$1"\/>/g;
    s/<attr name="android:lStar"\s*\/>\s*//g;
    s/\@id\//\@+id\//g if $ARGV =~ m{/layout[^/]*/};
  '
  res_args+=(-S "$d/res")
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"

# androidx.core reads ColorStateListItem_android_lStar, whose attr the fix-ups took out
find "$B/generated-sources/r" -name R.java -print0 | xargs -0 perl -pi -e \
  's/(public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\w+);)/$1 public static final int ColorStateListItem_android_lStar=$2;/'

# Robolectric finds the app's resources through this file on the test class path
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$B/resources.ap_
android_custom_package=com.text.photoeditor
PROPS
