#!/usr/bin/env python3
"""Flatten Android (AAR + jar) dependencies into a Maven 'lock' parent POM.

Why: Maven cannot use AARs transitively as Gradle does:
  * POMs of KMP/third-party libs often reference AAR-only artifacts without <type>aar</type>
    (Maven then looks for a .jar that does not exist),
  * androidx pins exact ranges like [1.12.1] that conflict across libraries,
  * Maven mediates 'nearest wins' where Gradle takes the highest version,
  * KMP root artifacts (ui, lifecycle-runtime...) are empty stubs beside their -android/-jvm twins.
So: Maven only *collects* POMs (dependency:tree, no artifact download), this script
takes the highest version of every group:artifact, repeats until stable, reads each
artifact's real packaging from its POM, and writes deps/pom.xml: every artifact listed
flat with its real <type>, exact version and <exclusions>*:*</exclusions>.

Usage: python3 tools/aar-lock.py            (reads deps/deps.in, writes deps/pom.xml)
deps.in lines:  compile|test  group:artifact:version      top-level dependency (AAR or jar)
                pin           group:artifact:version      force a version (e.g. kotlin-stdlib)
                bom           group:artifact:version      a BOM whose versions act as constraints (highest wins)
                drop          groupGlob:artifactGlob      never take these (e.g. JetBrains CMP redirect roots)
                flat          group:artifact:version      a compile dependency whose own dependencies are not walked
                                                          (POMs with version ranges that no served version meets)
                type          group:artifact:aar|jar      override the type read from the POM's <packaging>
                                                          (some POMs say 'pom' for a jar or an AAR)
Versions found in each POM's <dependencyManagement> (Gradle constraints, e.g. activity -> activity-ktx)
also take part, as Gradle does.
Run it after editing deps.in and commit deps/pom.xml. The build itself never runs it.
"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
from functools import cmp_to_key

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
DEPS_IN = os.path.join(ROOT, 'deps', 'deps.in')
OUT = os.path.join(ROOT, 'deps', 'pom.xml')
WORK = os.path.join(ROOT, 'target', 'aar-lock')
M2 = os.path.expanduser(os.environ.get('M2_REPO', '~/.m2/repository'))
DEP_PLUGIN = 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1'

def vkey(v):
    return [int(x) if x.isdigit() else x for x in re.split(r'[.\-]', v)]
def vcmp(a, b):
    ka, kb = vkey(a), vkey(b)
    for p, q in zip(ka, kb):
        if p == q: continue
        if type(p) == type(q): return -1 if p < q else 1
        return -1 if isinstance(p, str) else 1   # 1.0-alpha < 1.0.1
    if len(ka) == len(kb): return 0
    longer = ka if len(ka) > len(kb) else kb
    nxt = longer[min(len(ka), len(kb))]
    pre = isinstance(nxt, str)                  # 1.0-rc01 < 1.0 < 1.0.1
    return (1 if pre else -1) if len(ka) > len(kb) else (-1 if pre else 1)
def vmax(vs):
    return sorted(set(vs), key=cmp_to_key(vcmp))[-1]
def clean(v):
    return re.sub(r'[\[\]()]', '', v).split(',')[0]

import fnmatch
tops, pins, boms, drops, types, flat = [], {}, [], [], {}, set()
for line in open(DEPS_IN):
    line = line.split('#')[0].strip()
    if not line: continue
    kind, coord = line.split()
    if kind == 'drop': drops.append(tuple(coord.split(':'))); continue
    if kind == 'type': g, a, t = coord.split(':'); types[(g, a)] = t; continue
    g, a, v = coord.split(':')
    if kind == 'flat': flat.add((g, a)); kind = 'compile'
    if kind == 'pin': pins[(g, a)] = v
    elif kind == 'bom': boms.append((g, a, v))
    else: tops.append((kind, g, a, v))
def dropped(g, a):
    return any(fnmatch.fnmatch(g, dg) and fnmatch.fnmatch(a, da) for dg, da in drops)
def pom_path(g, a, v):
    return os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')
DM = re.compile(r'<dependency>\s*<groupId>([^<$]+)</groupId>\s*<artifactId>([^<$]+)</artifactId>\s*<version>([^<$]+)</version>')
def constraints(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p): return []
    t = open(p, encoding='utf-8', errors='replace').read()
    m = re.search(r'<dependencyManagement>(.*?)</dependencyManagement>', t, re.S)
    return [(x.group(1).strip(), x.group(2).strip(), clean(x.group(3).strip())) for x in DM.finditer(m.group(1))] if m else []
excl = set()

def packaging(g, a, v):
    if (g, a) in types: return types[(g, a)]
    p = pom_path(g, a, v)
    if not os.path.exists(p): return 'missing'
    m = re.search(r'<packaging>([^<]+)</packaging>', open(p, encoding='utf-8', errors='replace').read())
    return m.group(1).strip() if m else 'jar'

def write_probe(managed):
    os.makedirs(WORK, exist_ok=True)
    ds = []
    for (g, a), v in sorted(managed.items()):
        for t in ('jar', 'aar'):
            ds.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type></dependency>')
    ex = '<exclusions>' + ''.join(f'<exclusion><groupId>{g}</groupId><artifactId>{a}</artifactId></exclusion>' for g, a in sorted(excl)) + '</exclusions>'
    ALL = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    tp = [f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{managed.get((g,a),v)}</version><type>{"jar" if packaging(g,a,v) == "jar" else "aar"}</type><scope>{s}</scope>{ALL if (g, a) in flat else ex}</dependency>' for s, g, a, v in tops]
    open(os.path.join(WORK, 'pom.xml'), 'w').write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        '<groupId>lock</groupId><artifactId>probe</artifactId><version>1</version>'
        '<dependencyManagement><dependencies>' + ''.join(ds) + '</dependencies></dependencyManagement>'
        '<dependencies>' + ''.join(tp) + '</dependencies></project>')

LINE = re.compile(r'^[| +\\-]*\(?([^ :()]+):([^ :()]+):([^ :()]+):(?:([^ :()]+):)?([^ :()]+):([a-z]+)(.*)$')
def tree(managed):
    write_probe(managed)
    out = os.path.join(WORK, 'tree.txt')
    r = subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(WORK, 'pom.xml'), f'{DEP_PLUGIN}:tree',
                        '-Dverbose', f'-DoutputFile={out}'], capture_output=True, text=True)
    if r.returncode != 0:
        m = re.search(r'Could not resolve version conflict among \[(.*)\] -> \[Help', r.stdout)
        if not m:
            sys.exit(r.stdout[-3000:])
        seen = {}
        for path in m.group(1).split(', '):
            g, a, t, v = path.split(' -> ')[-1].split(':', 3)
            seen.setdefault((g, a), []).append(clean(v))
        return None, {k: vmax(v) for k, v in seen.items()}
    nodes = []
    for l in open(out).read().splitlines()[1:]:
        m = LINE.match(l)
        if not m: continue
        g, a, t, c, v, s, rest = m.groups()
        if c is None and v is not None and not re.match(r'^[\d\[(]', v):  # 5-part vs 6-part coords
            pass
        nodes.append((g, a, t, clean(v), s, l.lstrip('| +\\-').startswith('(')))
    return nodes, None

managed = dict(pins)
for rnd in range(60):
    nodes, conflict = tree(managed)
    if conflict:
        for k, v in conflict.items():
            managed[k] = vmax([v] + ([managed[k]] if k in managed else []))
            if k in pins: managed[k] = pins[k]
        continue
    # highest version wins (Gradle semantics), twins unified (x, x-android, x-jvm)
    best = {}
    for g, a, t, v, s, omitted in nodes:
        best.setdefault((g, a), []).append(v)
    newex = {(g, a) if '*' not in da else (g, '*') for g, a, t, v, s, o in nodes for dg, da in drops
             if fnmatch.fnmatch(g, dg) and fnmatch.fnmatch(a, da)} - excl
    cons = [c for g, a, t, v, s, o in nodes if not o for c in constraints(g, a, v)]
    for bg, ba, bv in boms:
        subprocess.run(['mvn', '-B', '-q', 'dependency:get', f'-Dartifact={bg}:{ba}:{bv}:pom', '-Dtransitive=false'], capture_output=True)
        cons += constraints(bg, ba, bv)
    for g, a, v in cons:
        if (g, a) in best: best[(g, a)].append(v)
    want = {k: vmax(v) for k, v in best.items()}
    for (g, a), v in list(want.items()):
        for sfx in ('-android', '-jvm'):
            if (g, a + sfx) in want and vcmp(want[(g, a + sfx)], v) > 0:
                want[(g, a)] = want[(g, a + sfx)]
    for (g, a), v in list(want.items()):          # x-jvm beside x-android: Android wins, at the higher version
        if a.endswith('-jvm') and (g, a[:-4] + '-android') in want:
            hv = vmax([v, want[(g, a[:-4] + '-android')]]); want[(g, a[:-4] + '-android')] = hv; want[(g, a)] = hv
    want.update(pins)
    changed = {k: v for k, v in want.items() if managed.get(k) != v}
    excl |= newex
    if not changed and not newex:
        break
    managed.update(changed)
else:
    sys.exit('no fixpoint')

# final graph: non-omitted nodes, scope from tree
final = {}
for g, a, t, v, s, omitted in nodes:
    if omitted: continue
    sc = 'test' if s == 'test' else ('provided' if s == 'provided' else 'compile')
    prev = final.get((g, a))
    if prev is None or (prev[1] == 'test' and sc != 'test'):
        final[(g, a)] = (managed.get((g, a), v), sc)
rows = []
for (g, a), (v, sc) in sorted(final.items()):
    if (g, a + '-android') in final or (g, a + '-jvm') in final:
        continue                                  # KMP root: metadata / stub only
    if a.endswith('-jvm') and (g, a[:-4] + '-android') in final:
        continue                                  # the Android variant carries the same classes
    if dropped(g, a): continue
    p = packaging(g, a, v)
    if p == 'missing': sys.exit(f'POM not found for {g}:{a}:{v} (not served?)')
    if p == 'pom': continue
    typ = 'aar' if p == 'aar' else 'jar'
    rows.append((g, a, v, typ, sc))

x = ['<?xml version="1.0" encoding="UTF-8"?>',
     '<!-- GENERATED by tools/aar-lock.py from deps/deps.in: do not edit, re-run the script. -->',
     '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>',
     '  <groupId>com.example</groupId><artifactId>android-deps-lock</artifactId><version>1</version><packaging>pom</packaging>',
     '  <dependencies>']
for g, a, v, typ, sc in rows:
    x.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
             f'<type>{typ}</type><scope>{sc}</scope><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
x += ['  </dependencies>', '</project>', '']
open(OUT, 'w').write('\n'.join(x))
print(f'{len(rows)} artifacts ({sum(r[3]=="aar" for r in rows)} aar) -> {OUT}')
