#!/usr/bin/env bash
# Gathers the source roots into one tree for kotlinc and javac, leaving out the files that are
# still outside the build (the pom's app.excludes list: paths or globs under src/main/java).
#   $1 = destination, $2 = exclude list (one per line), $3... = source roots
set -euo pipefail
DEST=$1; EX=$2; shift 2
rm -rf "$DEST.new"; mkdir -p "$DEST.new"
for r in "$@"; do [ -d "$r" ] && cp -a "$r/." "$DEST.new/"; done
cd "$DEST.new"; shopt -s globstar nullglob
while IFS= read -r p; do
  p=$(echo "$p" | xargs)
  [ -n "$p" ] && rm -rf -- $p
done <<< "$EX"
cd - >/dev/null; rm -rf "$DEST"; mv "$DEST.new" "$DEST"
echo "sources: $(find "$DEST" -name '*.java' | wc -l) java, $(find "$DEST" -name '*.kt' | wc -l) kotlin files in the build"
