#!/usr/bin/env python3
"""Lock the Android (AAR) dependency graph for Maven.

Maven cannot consume AndroidX poms as published: KMP '-android' artifacts are
referenced without <type>aar</type>, strict ranges like [1.7.6] clash, and
Maven's nearest-wins differs from Gradle's highest-wins (plus Gradle-only
dependency constraints / platforms).  This tool lets Maven itself read the
poms (mvn dependency:tree -Dverbose), pins every groupId:artifactId to the
highest version requested anywhere in the graph, by any Gradle module-metadata
constraint, or by a 'bom' line (Gradle semantics), iterates until stable, and
writes two generated modules whose dependencies are the flat, fully-typed
result, each with a '*' exclusion so Maven never walks the broken transitive
metadata again:

  android-deps/pom.xml       (everything reachable from the 'main' roots)
  android-test-deps/pom.xml  (what only the 'test' roots add)

Each generated module unpacks classes.jar (+ libs/*.jar) of every AAR it lists
and merges them into its own jar, so downstream modules get AAR classes on the
ordinary compile/test class path.

Input: android-deps.txt, lines:
  main|test groupId:artifactId:version[:type]   a root dependency
  bom groupId:artifactId:version                a Maven BOM used as a Gradle platform
  exclude groupId:artifactId                    drop this artifact everywhere
Run it (needs Maven Central) whenever android-deps.txt changes and commit the
two generated poms; the normal build never runs it.
"""
import json, os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
from xml.sax.saxutils import escape

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
M2 = os.path.expanduser(os.environ.get('M2_REPO', '~/.m2/repository'))
DEP_PLUGIN = 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1'
NS = {'m': 'http://maven.apache.org/POM/4.0.0'}
EXCLUDES = set()
BOMS = []


def vkey(v):
    """rough Maven/Gradle version ordering: 1.10 > 1.9, 1.0 > 1.0-rc01 > 1.0-beta01 > 1.0-alpha01"""
    v = v.strip('[]()').split(',')[0]
    out = []
    for p in re.split(r'[.\-]', v):
        m = re.match(r'^(\d+)(.*)$', p)
        if m:
            out.append((2, int(m.group(1)), m.group(2)))
        else:
            q = p.lower()
            base = re.sub(r'\d+', '', q)
            rank = {'alpha': 0, 'a': 0, 'beta': 1, 'b': 1, 'rc': 2, 'cr': 2}.get(base, 3 if base in ('final', 'ga', 'release', 'android', 'jre') else -1)
            out.append((1, rank, q))
    out.append((1, 9, ''))
    return out


def clean(v):
    return v.strip('[]()').split(',')[0]


def read_roots():
    roots = []
    with open(os.path.join(ROOT, 'android-deps.txt')) as f:
        for line in f:
            line = line.split('#')[0].strip()
            if not line:
                continue
            kind, coord = line.split()
            p = coord.split(':')
            if kind == 'exclude':
                EXCLUDES.add((p[0], p[1]))
            elif kind == 'bom':
                BOMS.append((p[0], p[1], p[2]))
            elif kind in ('main', 'test'):
                roots.append((kind, p[0], p[1], p[2], p[3] if len(p) > 3 else 'jar'))
            else:
                sys.exit('bad line: ' + line)
    return roots


def dep_xml(g, a, v, t, scope=None, excl=False, indent='    '):
    s = f'{indent}<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{escape(v)}</version>'
    if t != 'jar':
        s += f'<type>{t}</type>'
    if scope:
        s += f'<scope>{scope}</scope>'
    if excl is True:
        s += '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    elif excl:
        s += '<exclusions>' + ''.join(f'<exclusion><groupId>{eg}</groupId><artifactId>{ea}</artifactId></exclusion>'
                                      for eg, ea in sorted(excl)) + '</exclusions>'
    return s + '</dependency>'


def pom_path(g, a, v, ext='pom'):
    return os.path.join(M2, *g.split('.'), a, v, f'{a}-{v}.{ext}')


def mvn(*args, cwd=None):
    return subprocess.run(['mvn', '-B', *args], capture_output=True, text=True, cwd=cwd)


def write_pom(path, deps, mgmt=()):
    with open(path, 'w') as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>\n'
                '<groupId>lock.probe</groupId><artifactId>probe</artifactId><version>1</version>\n'
                '<dependencyManagement><dependencies>\n' + '\n'.join(mgmt) + '\n</dependencies></dependencyManagement>\n'
                '<dependencies>\n' + '\n'.join(deps) + '\n</dependencies></project>\n')


def has_gradle_metadata(g, a, v):
    try:
        with open(pom_path(g, a, v)) as f:
            return 'published-with-gradle-metadata' in f.read()
    except FileNotFoundError:
        return False


def fetch_modules(d, gavs):
    """download the Gradle .module files of gavs (one mvn run)"""
    missing = [(g, a, v) for g, a, v in gavs
               if has_gradle_metadata(g, a, v) and not os.path.exists(pom_path(g, a, v, 'module'))]
    if missing:
        md = os.path.join(d, 'modules')
        os.makedirs(md, exist_ok=True)
        write_pom(os.path.join(md, 'pom.xml'), [dep_xml(g, a, v, 'module', excl=True) for g, a, v in missing])
        mvn('-q', '-f', os.path.join(md, 'pom.xml'), f'{DEP_PLUGIN}:resolve')  # missing ones are just skipped


def module_constraints(g, a, v):
    """dependencyConstraints of the runtime library variants of g:a:v's Gradle module metadata"""
    try:
        with open(pom_path(g, a, v, 'module')) as f:
            m = json.load(f)
    except FileNotFoundError:
        return []
    out = []
    for var in m.get('variants', []):
        attrs = var.get('attributes', {})
        if attrs.get('org.gradle.usage') != 'java-runtime' or attrs.get('org.gradle.category', 'library') != 'library':
            continue
        for c in var.get('dependencyConstraints', []):
            ver = c.get('version', {})
            vv = ver.get('strictly') or ver.get('requires')
            if vv:
                out.append((c['group'], c['module'], vv))
    return out


def bom_constraints(d):
    out = []
    for g, a, v in BOMS:
        if not os.path.exists(pom_path(g, a, v)):
            mvn('-q', f'{DEP_PLUGIN}:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false', cwd=d)
        root = ET.parse(pom_path(g, a, v)).getroot()
        for dep in root.findall('m:dependencyManagement/m:dependencies/m:dependency', NS):
            out.append((dep.find('m:groupId', NS).text, dep.find('m:artifactId', NS).text, dep.find('m:version', NS).text))
    return out


def parse_tree(path):
    """verbose dependency:tree -> [(g, a, type, version, scope, omitted, requested_versions)]"""
    nodes = []
    with open(path) as f:
        lines = f.read().splitlines()
    for line in lines[1:]:
        prefix = re.match(r'^[| +\\-]*', line).group()
        depth = len(prefix) // 3
        body = line[len(prefix):].strip()
        omitted = body.startswith('(')
        coord = body[1:].split(' ')[0] if omitted else body.split(' ')[0]
        p = coord.split(':')
        g, a, t = p[0], p[1], p[2]
        v, s = (p[3], p[4]) if len(p) == 5 else (p[4], p[5])
        req = {v}
        req.update(re.findall(r'version managed from ([^;)\s]+)', line))
        req.update(re.findall(r'omitted for conflict with ([^;)\s]+)', line))
        nodes.append((g, a, t, v, s, omitted, req, depth))
    return nodes


def main_reachable(nodes, roots):
    """GAs reachable from the 'main' roots (Maven's own scope mediation can leave a node 'test'
    when its nearest path runs through a test root)"""
    children, stack = {}, []
    for g, a, t, v, s, omitted, req, depth in nodes:
        del stack[depth - 1:]
        if stack:
            children.setdefault(stack[-1], set()).add((g, a))
        stack.append((g, a))
    seen = set()
    todo = [(g, a) for k, g, a, v, t in roots if k == 'main']
    while todo:
        ga = todo.pop()
        if ga not in seen:
            seen.add(ga)
            todo.extend(children.get(ga, ()))
    return seen


def resolve(roots, d):
    pins = {}
    ex = EXCLUDES or False
    for it in range(50):
        mgmt = [dep_xml(g, a, v, t) for (g, a), v in sorted(pins.items()) for t in ('jar', 'aar')]
        deps = [dep_xml(g, a, v, t, 'test' if k == 'test' else 'compile', excl=ex) for k, g, a, v, t in roots]
        write_pom(os.path.join(d, 'pom.xml'), deps, mgmt)
        out = os.path.join(d, 'tree.txt')
        if os.path.exists(out):
            os.remove(out)
        r = mvn('-f', os.path.join(d, 'pom.xml'), f'{DEP_PLUGIN}:tree', '-Dverbose=true', f'-DoutputFile={out}')
        if r.returncode != 0:
            m = re.search(r'Could not resolve version conflict among \[(.*?)\] ->', r.stdout)
            if not m:
                sys.stderr.write(r.stdout[-4000:])
                sys.exit('mvn dependency:tree failed')
            best = {}
            for path in m.group(1).split(', '):
                g, a, _t, v = path.split(' -> ')[-1].split(':')[:4]
                if (g, a) not in best or vkey(v) > vkey(best[(g, a)]):
                    best[(g, a)] = clean(v)
            if all(pins.get(ga) == v for ga, v in best.items()):
                sys.exit('cannot resolve conflict: ' + m.group(1))
            pins.update(best)
            print(f'iteration {it}: range conflict, pinned {best}', file=sys.stderr)
            continue
        nodes = parse_tree(out)
        seen, current = {}, {}
        for g, a, t, v, s, omitted, req, _ in nodes:
            seen.setdefault((g, a), set()).update(clean(x) for x in req)
            if not omitted:
                current[(g, a)] = v
        fetch_modules(d, [(g, a, v) for (g, a), v in current.items()])
        constraints = [c for (g, a), v in current.items() for c in module_constraints(g, a, v)] + bom_constraints(d)
        for cg, ca, cv in constraints:
            # a constraint on a KMP root also binds its -android / -jvm artifact
            for target in ((cg, ca), (cg, ca + '-android'), (cg, ca + '-jvm')):
                if target in seen:
                    seen[target].add(clean(cv))
        # Kotlin-multiplatform root X and its platform artifact X-android / X-jvm move together
        for (g, a) in list(seen):
            for suffix in ('-android', '-jvm'):
                if (g, a + suffix) in seen:
                    both = seen[(g, a)] | seen[(g, a + suffix)]
                    seen[(g, a)], seen[(g, a + suffix)] = set(both), set(both)
        changed = False
        for ga, vs in seen.items():
            top = max(vs, key=vkey)
            if (len(vs) > 1 or ga in pins) and pins.get(ga) != top:
                pins[ga] = top
                changed = True
        print(f'iteration {it}: {len(nodes)} nodes, {len(pins)} pins, changed={changed}', file=sys.stderr)
        if not changed:
            return nodes
    sys.exit('did not converge')


def main():
    roots = read_roots()
    with tempfile.TemporaryDirectory() as d:
        nodes = resolve(roots, d)
    main_gas = main_reachable(nodes, roots)
    final = {}
    for g, a, t, v, s, omitted, req, _ in nodes:
        if not omitted and (g, a) not in EXCLUDES:
            final[(g, a)] = (v, 'compile' if (g, a) in main_gas else 'test')
    main_set, test_set = [], []
    for (g, a), (v, s) in sorted(final.items()):
        root = ET.parse(pom_path(g, a, v)).getroot()
        pk = root.find('m:packaging', NS)
        packaging = pk.text.strip() if pk is not None else 'jar'
        if packaging == 'pom':
            continue
        # Kotlin-multiplatform "root" publication: its pom points at the -android / -jvm
        # artifact (also in the graph); its own file is a stub aar or a metadata-only jar.
        if any(dep.find('m:groupId', NS).text == g and dep.find('m:artifactId', NS).text in (a + '-android', a + '-jvm')
               for dep in root.findall('m:dependencies/m:dependency', NS)):
            continue
        (test_set if s == 'test' else main_set).append((g, a, v, 'aar' if packaging == 'aar' else 'jar'))
    write_module('android-deps', 'Locked Android main dependencies; classes of every AAR merged into this jar', main_set)
    write_module('android-test-deps', 'Locked Android test-only dependencies; classes of every AAR merged into this jar', test_set)
    for name, items in (('main', main_set), ('test-only', test_set)):
        print(f'{name}: {len(items)} artifacts ({sum(1 for x in items if x[3] == "aar")} aar)', file=sys.stderr)


MODULE_TEMPLATE = '''<?xml version="1.0" encoding="UTF-8"?>
<!-- GENERATED by tools/lock-android-deps.py from android-deps.txt. Do not edit by hand. -->
<project xmlns="http://maven.apache.org/POM/4.0.0"
         xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
         xsi:schemaLocation="http://maven.apache.org/POM/4.0.0 https://maven.apache.org/xsd/maven-4.0.0.xsd">
  <modelVersion>4.0.0</modelVersion>
  <parent>
    <groupId>dev.pridara</groupId>
    <artifactId>videodownloader-parent</artifactId>
    <version>1.0.330</version>
  </parent>
  <artifactId>@NAME@</artifactId>
  <name>@DESC@</name>
  <dependencies>
@DEPS@
  </dependencies>
  <build>
    <plugins>
      <!-- 1. list the .aar files of all the dependencies above -->
      <plugin>
        <groupId>org.apache.maven.plugins</groupId>
        <artifactId>maven-dependency-plugin</artifactId>
        <executions>
          <execution>
            <id>list-aars</id>
            <phase>generate-resources</phase>
            <goals><goal>build-classpath</goal></goals>
            <configuration>
              <includeTypes>aar</includeTypes>
              <outputFile>${project.build.directory}/aars.txt</outputFile>
            </configuration>
          </execution>
        </executions>
      </plugin>
      <!-- 2. extract classes.jar (+ libs/*.jar) of each into target/classes, so this module's jar carries them -->
      <plugin>
        <groupId>org.codehaus.mojo</groupId>
        <artifactId>exec-maven-plugin</artifactId>
        <executions>
          <execution>
            <id>aar-classes</id>
            <phase>process-resources</phase>
            <goals><goal>exec</goal></goals>
            <configuration>
              <executable>${java.home}/bin/java</executable>
              <arguments>
                <argument>${project.basedir}/../tools/AarTool.java</argument>
                <argument>classes</argument>
                <argument>${project.build.directory}/aars.txt</argument>
                <argument>${project.build.outputDirectory}</argument>
              </arguments>
            </configuration>
          </execution>
        </executions>
      </plugin>
    </plugins>
  </build>
</project>
'''


def write_module(name, desc, items):
    deps = '\n'.join(dep_xml(g, a, v, t, excl=True) for g, a, v, t in items)
    os.makedirs(os.path.join(ROOT, name), exist_ok=True)
    with open(os.path.join(ROOT, name, 'pom.xml'), 'w') as f:
        f.write(MODULE_TEMPLATE.replace('@NAME@', name).replace('@DESC@', desc).replace('@DEPS@', deps))


if __name__ == '__main__':
    main()
