#!/usr/bin/env bash
# Whole-tree report: compiles every source under src/main/java and stubs/ (not only the build's
# source set) against the build's class path, and prints the count of errors per folder and the
# missing symbols most often reported. Full javac output: target/report/javac.txt.
# Usage: bash scripts/report.sh [folder-prefix ...]   (prefixes filter the per-folder lines)
set -uo pipefail
cd "$(dirname "$0")/.."
mvn -q -B generate-sources dependency:build-classpath -Dmdep.outputFile=target/report/cp.txt >/dev/null || exit 1
out=target/report; mkdir -p "$out/classes"
find src/main/java stubs target/generated-sources/r -name '*.java' > "$out/sources.txt"
javac -proc:none -encoding UTF-8 -nowarn -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW -d "$out/classes" \
  -cp "target/classes:$(cat "$out/cp.txt")" -sourcepath "$out/none" @"$out/sources.txt" > "$out/javac.txt" 2>&1
python3 - "$out/javac.txt" "$@" <<'PY'
import collections, re, sys
lines = open(sys.argv[1], encoding='utf-8', errors='replace').read().splitlines()
prefixes = sys.argv[2:]
per_dir, per_file, symbols = collections.Counter(), set(), collections.Counter()
for i, l in enumerate(lines):
    m = re.match(r'^(?:src/main/java|stubs|target/generated-sources/r)/(.*)/([^/]+\.java):\d+: error: (.*)', l)
    if not m:
        continue
    per_dir[m.group(1)] += 1
    per_file.add(m.group(1) + '/' + m.group(2))
    if m.group(3).startswith('cannot find symbol') or m.group(3).startswith('package '):
        for k in lines[i + 1:i + 6]:
            s = re.match(r'\s*symbol:\s+(.*)', k)
            if s:
                symbols[s.group(1)] += 1
                break
        else:
            p = re.match(r'package (\S+) does not exist', m.group(3))
            if p:
                symbols['package ' + p.group(1)] += 1
total = sum(per_dir.values())
print(f'{total} errors in {len(per_file)} files')
for d, n in sorted(per_dir.items()):
    if not prefixes or any(d.startswith(p) for p in prefixes):
        print(f'{n:7d}  {d}')
print('most reported missing symbols:')
for s, n in symbols.most_common(60):
    print(f'{n:7d}  {s}')
PY
