#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource of the committed R.java that exists in the
merged resource table (app and AARs) to its R.java value, and pins the types that only the libraries add
to free type ids, leaving type 0x01 empty (Debian's aapt1 takes only attr there).
Run after adding or removing resources, once `mvn generate-sources` has unpacked the AARs."""
import glob, os, re, subprocess, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
PUBLIC = os.path.join(ROOT, 'src/main/res/values/public.xml')
R_JAVA = os.path.join(ROOT, 'src/main/java/com/torletro/powerplayer/R.java')


def r_entries(text):
    out = {}
    for m in re.finditer(r'static final class (\w+) \{(.*?)\n {2,4}\}', text, re.S):
        if m.group(1) == 'styleable':
            continue
        for name, value in re.findall(r'int (\w+) ?= ?(-?\w+);', m.group(2)):
            out[(m.group(1), name)] = int(value, 0)
    return out


def aapt_table():
    os.path.exists(PUBLIC) and os.remove(PUBLIC)
    gen = tempfile.mkdtemp()
    target = os.path.join(ROOT, 'target')
    res = []
    for d in sorted(glob.glob(os.path.join(target, 'aar/*/res'))):
        res += ['-S', d]
    subprocess.check_call(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M',
                           os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I',
                           '/usr/share/android-framework-res/framework-res.apk', '-S',
                           os.path.join(ROOT, 'src/main/res')] + res +
                          ['-S', os.path.join(target, 'aar-ids'), '-J', gen])
    return r_entries(open(os.path.join(gen, 'com/torletro/powerplayer/R.java')).read())


def style_names():
    """R spells the dots of style names as underscores: map them back from the resource files."""
    out = {}
    for path in glob.glob(os.path.join(ROOT, 'src/main/res/values*/*.xml')) + \
            glob.glob(os.path.join(ROOT, 'target/aar/*/res/values*/*.xml')):
        for n in re.findall(r'<style\s+name="([^"]+)"', open(path, encoding='utf-8').read()):
            out[n.replace('.', '_')] = n
    return out


def main():
    committed = r_entries(open(R_JAVA).read())
    table = aapt_table()
    used_types = {v >> 16 & 0xff for (t, n), v in committed.items() if t != 'anim'} | {1}
    pins, first_of_type = [], {}
    real = style_names()
    for (t, n) in table:
        first_of_type.setdefault(t, n)
    for (t, n), v in sorted(committed.items(), key=lambda e: e[1]):
        if t != 'anim' and (t, n) in table:
            pins.append((t, n, v))
    pinned_types = {t for t, n, v in pins}
    free = (i for i in range(2, 0x80) if i not in used_types)
    for t in sorted(first_of_type):
        if t not in pinned_types:
            pins.append((t, first_of_type[t], 0x7f000000 | next(free) << 16))
    with open(PUBLIC, 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/public_xml.py: ids of R.java -->\n<resources>\n')
        for t, n, v in pins:
            if t == 'id':
                f.write('    <item type="id" name="%s" />\n' % n)
        for t, n, v in pins:
            f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (t, real.get(n, n) if t == 'style' else n, v))
        f.write('</resources>\n')
    print('pinned', len(pins))


main()
