#!/usr/bin/env bash
# Runs before the app's compile (generate-sources):
#  1. copies src/main/java, less the files named in build/left-out.txt, and stubs/ to target/src;
#  2. links the app's resources with every library's (Debian's aapt2) into target/resources.apk
#     and the R classes in target/generated-sources/r;
#  3. tells Robolectric where the resources and the manifest are (test_config.properties).
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd); root=$(dirname "$app"); target="$app/target"
aars="$root/build/android-libs/target/aars"
android_jar="$1"

rm -rf "$target/src"; mkdir -p "$target/src"
(cd "$root/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$target/all-sources.txt"
{ grep -v '^#' "$root/build/left-out.txt" || true; } | sed 's/ .*//; /^$/d' | sort > "$target/left-out-sorted.txt"
comm -23 "$target/all-sources.txt" "$target/left-out-sorted.txt" > "$target/in-build.txt"
tar -C "$root/src/main/java" -cf - -T "$target/in-build.txt" | tar -C "$target/src" -xf -
(cd "$root/stubs" && find . -path ./server -prune -o -type f \( -name "*.kt" -o -name "*.java" \) -print | tar -cf - -T - | tar -C "$target/src" -xf -)   # stand-ins; stubs/server is its own module

work="$target/res-build"; mkdir -p "$work/compiled"
res_args=(); packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  [ -d "$dir/res" ] || continue
  zip="$work/compiled/$name.zip"
  if [ ! -f "$zip" ]; then
    src="$dir/res"
    if grep -q '<macro' "$dir/res/values/values.xml" 2>/dev/null; then
      src="$work/$name-res"; rm -rf "$src"; cp -r "$dir/res" "$src"
      python3 "$app/inline-macros.py" "$src"
    fi
    aapt2 compile --dir "$src" -o "$zip"
  fi
  res_args+=(-R "$zip")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$work/compiled/app.zip"
aapt2 compile --dir "$root/src/main/res" -o "$work/compiled/app.zip"
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt2 link -I "$android_jar" --manifest "$root/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${res_args[@]}" -R "$work/compiled/app.zip" --java "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -o "$target/resources.apk"

config="$target/test-classes/com/android/tools"; mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=get.dukan.grocerydelivery.app
PROPS
