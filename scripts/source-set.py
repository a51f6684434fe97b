#!/usr/bin/env python3
"""Grows the build's source set: after scripts/report.sh, takes every file of src/main/java and
stubs/ that compiles together with the others taken (javac run until no error is left), and writes
them into the maven-compiler-plugin <includes> of pom.xml (a whole folder as one pattern)."""
import collections, os, re, subprocess, sys

os.chdir(os.path.join(os.path.dirname(__file__), '..'))
out = 'target/report'
errs = set(re.findall(r'^(\S+\.java):\d+: error', open(f'{out}/javac.txt', errors='replace').read(), re.M))
sources = [l.strip() for l in open(f'{out}/sources.txt') if l.strip()]
roots = ('src/main/java/', 'stubs/')
r_files = [f for f in sources if not f.startswith(roots)]
cand = [f for f in sources if f.startswith(roots) and f not in errs]
cp = 'target/classes:' + open(f'{out}/cp.txt').read().strip()
while True:
    open(f'{out}/set.txt', 'w').write('\n'.join(cand + r_files))
    r = subprocess.run(['javac', '-proc:none', '-encoding', 'UTF-8', '-nowarn', '-Xmaxerrs', '1000000',
                        '-d', f'{out}/set-classes', '-cp', cp, '-sourcepath', f'{out}/none', f'@{out}/set.txt'],
                       capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    if not bad:
        break
    cand = [f for f in cand if f not in bad]
rel = lambda f: f.split('/', 3)[3] if f.startswith('src/main/java/') else f[len('stubs/'):]
taken = set(rel(f) for f in cand)
every = collections.defaultdict(set)
for f in sources:
    if f.startswith(roots):
        every[os.path.dirname(rel(f))].add(rel(f))
def whole(d):  # every file in d and below is taken
    return all(every[k] <= taken for k in every if k == d or k.startswith(d + '/'))
lines, done = [], set()
for d in sorted(every):
    if any(d.startswith(p + '/') for p in done):
        continue
    if whole(d):
        lines.append(f'{d}/**'); done.add(d)
    elif every[d] <= taken:
        lines.append(f'{d}/*.java')
    else:
        lines += sorted(every[d] & taken)
pom = open('pom.xml').read()
block = ''.join(f'            <include>{l}</include>\n' for l in ['**/R.java'] + lines)
pom = re.sub(r'(<!-- source set: scripts/source-set.py -->\n).*?(\s*</includes>)', lambda m: m.group(1) + block.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'source set: {len(taken)} of {sum(len(v) for v in every.values())} files, {len(lines) + 1} include lines')
