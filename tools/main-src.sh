#!/usr/bin/env bash
# main-src.sh <src> <out> <list>: links every file of <src> into <out> except those matching a glob of
# <list> (the pom's build.excludes: one glob a line; lines starting with "-" are comments), so kotlinc,
# kapt and javac build the same set of first-commit files.
set -euo pipefail
SRC=$(cd "$1" && pwd); OUT=$2; shift 2
rm -rf "$OUT"; mkdir -p "$OUT"
shopt -s globstar nullglob
cd "$SRC"
declare -A skip
while read -r g; do
  case "$g" in ''|-*) continue;; esac
  for f in $g; do skip[$f]=1; done
done <<< "$*"
for f in **/*; do
  [ -f "$f" ] || continue
  [ -n "${skip[$f]:-}" ] && continue
  mkdir -p "$OUT/$(dirname "$f")"; ln -s "$SRC/$f" "$OUT/$f"
done
echo "[main-src] $(find "$OUT" -type l | wc -l) files linked, ${#skip[@]} left out"
