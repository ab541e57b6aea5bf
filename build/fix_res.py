"""Makes an AAR's res/ readable by Debian's aapt (aapt 1), in place.

aapt 1 predates forms that newer libraries use: <macro> values (inlined where
@macro/NAME is used, then dropped), <id name="..."/> (written as <item type="id" .../>),
an attr declared twice in one <declare-styleable> (the second is dropped), a format given
to a framework attr there (dropped), a <dimen> in percent (a fraction item), and ids that a
layout names before it declares them (@id/ written as @+id/). Folders for Android versions
newer than Debian's framework-res (API 29) name framework resources that it lacks: they go,
and so does the one such attr that other folders use, android:lStar (build/fix_r.py puts it
back into R).
"""
import os
import re
import shutil
import sys

res = sys.argv[1]
FRAMEWORK_API = 29
for d in os.listdir(res):
    version = re.search(r'-v(\d+)$', d)
    if version and int(version.group(1)) > FRAMEWORK_API:
        shutil.rmtree(os.path.join(res, d))
values = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]

MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
macros = {}
for path in values:
    with open(path, encoding='utf-8') as f:
        text = f.read()
    for name, value in MACRO.findall(text):
        macros[name] = value.strip()


def fix_styleable(match):
    seen = set()
    out = []
    for line in match.group(0).split('\n'):
        attr = re.search(r'<attr\b[^>]*\bname="([^"]+)"', line)
        if attr and attr.group(1) in seen and line.rstrip().endswith('/>'):
            continue
        if attr:
            seen.add(attr.group(1))
            if attr.group(1).startswith('android:'):
                line = re.sub(r'\s+format="[^"]*"', '', line)
        out.append(line)
    return '\n'.join(out)


for path in values:
    with open(path, encoding='utf-8') as f:
        text = f.read()
    new = MACRO.sub('', text)
    new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
    new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
    new = re.sub(r'\s+android:lStar="[^"]*"', '', new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    new = re.sub(r'<id\s+name=', '<item type="id" name=', new)
    if not os.path.basename(os.path.dirname(path)).startswith('values'):
        new = re.sub(r'"@id/', '"@+id/', new)
    new = re.sub(r'<declare-styleable\b.*?</declare-styleable>', fix_styleable, new, flags=re.S)
    if new != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(new)
