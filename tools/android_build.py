#!/usr/bin/env python3
"""Build step run by Maven in generate-sources: puts the AARs' classes on the class path, links the
resources with Debian's aapt 1 and writes the R classes (the app's and one per library package).
Arguments: the build directory (target)."""
import os, re, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
target = os.path.abspath(sys.argv[1])


def aars(name):
    path = os.path.join(target, name)
    text = open(path).read().strip() if os.path.exists(path) else ''
    return [p for p in text.split(os.pathsep) if p.endswith('.aar')]


def unpack_jar(jar, out):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith('.class') or n.endswith('.kotlin_module'):
                z.extract(n, out)


def fix_res(src, dst):
    """Rewrites what aapt 1 rejects in the AARs' resources."""
    for root, _, files in os.walk(src):
        for f in files:
            p = os.path.join(root, f)
            q = os.path.join(dst, os.path.relpath(p, src))
            os.makedirs(os.path.dirname(q), exist_ok=True)
            data = open(p, 'rb').read()
            if f.endswith('.xml'):
                text = data.decode('utf-8')
                if os.path.basename(root).startswith('values'):
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
                else:
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode('utf-8')
            open(q, 'wb').write(data)


def unpack(aar, classes):
    out = os.path.join(target, 'aars', os.path.basename(aar)[:-4])
    if not os.path.exists(os.path.join(out, 'done')):
        os.makedirs(out, exist_ok=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(os.path.join(out, 'raw'))
        if os.path.isdir(os.path.join(out, 'raw', 'res')):
            fix_res(os.path.join(out, 'raw', 'res'), os.path.join(out, 'res'))
        open(os.path.join(out, 'done'), 'w').close()
    raw = os.path.join(out, 'raw')
    for jar in [os.path.join(raw, 'classes.jar')] + [os.path.join(raw, 'libs', j) for j in
                                                       (os.listdir(os.path.join(raw, 'libs')) if os.path.isdir(os.path.join(raw, 'libs')) else [])]:
        if os.path.exists(jar):
            unpack_jar(jar, classes)
    return out


def write_r(package, symbols, table):
    """An R class for package holding the given symbols ("type name") with the app's values."""
    types = {}
    for s in symbols:
        if tuple(s.split(' ', 1)) in table:
            types.setdefault(s.split(' ')[0], []).append(table[tuple(s.split(' ', 1))])
    if not types:
        return
    d = os.path.join(target, 'generated-sources', 'r', *package.split('.'))
    os.makedirs(d, exist_ok=True)
    body = ''.join('  public static final class %s {\n%s  }\n' % (t, ''.join('    %s\n' % l for l in sorted(set(ls))))
                   for t, ls in types.items())
    open(os.path.join(d, 'R.java'), 'w').write('package %s;\n\npublic final class R {\n%s}\n' % (package, body))


def main():
    main_aars = aars('aars.txt')
    test_only = [a for a in aars('aars-test.txt') if a not in main_aars]
    res_dirs = []
    for a in main_aars:
        out = unpack(a, os.path.join(target, 'classes'))
        if os.path.isdir(os.path.join(out, 'res')):
            res_dirs.append(out)
    for a in test_only:
        unpack(a, os.path.join(target, 'test-classes'))
    gen = os.path.join(target, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '-M', 'src/main/AndroidManifest.xml',
           '-S', 'src/main/res'] + sum([['-S', os.path.join(o, 'res')] for o in res_dirs], []) + [
        '-I', FRAMEWORK, '-J', gen, '--output-text-symbols', target, '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    table = {}
    for line in open(os.path.join(target, 'R.txt')):
        kind, t, n, value = line.split(None, 3)
        table[(t, n)] = 'public static final %s %s = %s;' % (kind, n, value.strip())
    for o in res_dirs:
        rtxt, manifest = os.path.join(o, 'raw', 'R.txt'), os.path.join(o, 'raw', 'AndroidManifest.xml')
        if os.path.exists(rtxt) and os.path.exists(manifest):
            package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
            syms = [' '.join(l.split()[1:3]) for l in open(rtxt) if l.strip()]
            write_r(package, syms, table)


main()
