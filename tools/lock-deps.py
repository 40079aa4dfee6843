#!/usr/bin/env python3
"""Resolves the Android dependency graph once (the highest served version asked for wins) and
writes deps.lock.xml, the parent POM that lists every artifact flat with its type. Run after changing ROOTS."""
import os, re, subprocess, tempfile, xml.etree.ElementTree as ET

MAIN = """androidx.compose.ui:ui:1.7.8 androidx.compose.foundation:foundation:1.7.8
androidx.compose.material3:material3:1.3.2 androidx.compose.material:material-icons-extended:1.7.8
androidx.activity:activity-compose:1.9.3 androidx.lifecycle:lifecycle-viewmodel-compose:2.8.7
androidx.navigation:navigation-compose:2.8.5 androidx.credentials:credentials:1.3.0
org.jetbrains.kotlinx:kotlinx-serialization-json:1.7.3 org.jetbrains.kotlinx:kotlinx-coroutines-android:1.7.3
com.squareup.retrofit2:retrofit:2.11.0 com.squareup.retrofit2:converter-kotlinx-serialization:2.11.0
com.squareup.okhttp3:okhttp:4.12.0 org.jetbrains.kotlin:kotlin-stdlib:2.2.21
androidx.compose.animation:animation-android:1.7.7 androidx.compose.animation:animation-core-android:1.7.7
androidx.compose.foundation:foundation-layout-android:1.7.7 androidx.lifecycle:lifecycle-runtime-android:2.8.7
androidx.lifecycle:lifecycle-runtime-compose-android:2.8.7 androidx.lifecycle:lifecycle-runtime-ktx-android:2.8.7
androidx.lifecycle:lifecycle-viewmodel-ktx:2.8.7""".split()
TEST = "androidx.compose.ui:ui-test-junit4:1.7.6 androidx.test:monitor:1.7.2".split()
REPO = os.path.expanduser('~/.m2/repository')
N = '{http://maven.apache.org/POM/4.0.0}'

def key(v):
    return [(0, int(p), '') if p.isdigit() else (1, 0, p) for p in re.split(r'[.-]', v)]

def path(g, a, v):
    return f'{REPO}/{g.replace(".", "/")}/{a}/{v}/{a}-{v}.pom'

def fetch(gavs, missing):
    """Downloads the POMs in one Maven run; those that the registry lacks go into missing."""
    gavs = [x for x in gavs if not os.path.exists(path(*x)) and x not in missing]
    while gavs:
        deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                       '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                       for g, a, v in gavs)
        with tempfile.TemporaryDirectory() as d:
            open(f'{d}/pom.xml', 'w').write('<project><modelVersion>4.0.0</modelVersion><groupId>t</groupId><artifactId>t</artifactId>'
                                            f'<version>1</version><dependencies>{deps}</dependencies></project>')
            log = subprocess.run(['mvn', '-B', '-f', f'{d}/pom.xml', 'dependency:resolve'], capture_output=True, text=True).stdout
        lost = {tuple(m.split(':')[i] for i in (0, 1, 3)) for m in re.findall(r'([\w.-]+:[\w.-]+:pom:[\w.-]+)', log)}
        missing |= lost
        gavs = [x for x in gavs if x not in lost and not os.path.exists(path(*x))]
        if gavs and not lost:
            raise SystemExit(log)

def read(g, a, v):
    root = ET.parse(path(g, a, v)).getroot()
    t = lambda e, n, d=None: (e.findtext(N + n) or d or '').strip()
    props = {'project.version': v, 'project.groupId': g}
    for p in root.find(N + 'properties') or []:
        props[p.tag[len(N):]] = (p.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    dm = {(t(d, 'groupId'), t(d, 'artifactId')): sub(t(d, 'version'))
          for d in root.findall(f'{N}dependencyManagement/{N}dependencies/{N}dependency')}
    deps = []
    for d in root.findall(f'{N}dependencies/{N}dependency'):
        if t(d, 'scope', 'compile') in ('test', 'provided', 'system') or t(d, 'optional') == 'true':
            continue
        ga = (sub(t(d, 'groupId')), sub(t(d, 'artifactId')))
        v = sub(t(d, 'version')) or dm.get(ga, '')
        if v:   # a version left to a BOM comes from another root
            deps.append(ga + (v.strip('[]'),))
    kind = t(root, 'packaging', 'jar')
    if any(da in (a + '-android', a + '-jvm') for _, da, _ in deps):
        kind = 'pom'   # multiplatform root: its classes are in the -android/-jvm module
    return ('jar' if kind == 'bundle' else kind), deps

def resolve(roots):
    best, edges, missing, todo = {}, {}, set(), [tuple(r.split(':')) for r in roots]
    while todo:
        fetch(todo, missing)
        nxt = []
        for g, a, v in todo:
            if not os.path.exists(path(g, a, v)):
                missing.add((g, a, v))   # not served: the highest served version asked for stands
                continue
            if (g, a, v) not in edges:
                edges[(g, a, v)] = read(g, a, v)
                if key(v) > key(best.get((g, a), '0')):
                    best[(g, a)] = v
                nxt += edges[(g, a, v)][1]
        todo = list(dict.fromkeys(d for d in nxt if d not in edges and d not in missing))
    return best, edges

def closure(roots, best, edges):
    seen, todo = {}, [tuple(r.split(':'))[:2] for r in roots]
    while todo:
        ga = todo.pop()
        if ga not in seen:
            kind, deps = edges[ga + (best[ga],)]
            seen[ga] = (best[ga], kind)
            todo += [d[:2] for d in deps]
    return seen

best, edges = resolve(MAIN + TEST)
main = closure(MAIN, best, edges)
test = {k: v for k, v in closure(TEST, best, edges).items() if k not in main}
out = []
for scope, items in (('compile', main), ('test', test)):
    for (g, a), (v, kind) in sorted(items.items()):
        if kind != 'pom':
            out.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{kind}</type>'
                       f'<scope>{scope}</scope><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion>'
                       '</exclusions></dependency>')
open(os.path.join(os.path.dirname(__file__), '..', 'deps.lock.xml'), 'w').write(
    '<?xml version="1.0" encoding="UTF-8"?>\n<!-- Generated by tools/lock-deps.py: the resolved dependency list. -->\n'
    '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>\n'
    '<groupId>app</groupId><artifactId>deps</artifactId><version>1</version><packaging>pom</packaging>\n<dependencies>\n'
    + '\n'.join(out) + '\n</dependencies></project>\n')
print(len(out), 'artifacts')
