"""Gives every resource type a fixed type id, so that aapt 1 keeps the app's public ids.

The code names about 430 resources by number, with aapt 2's type ids (attr is 0x7f04);
src/main/res/values/public.xml fixes them. aapt 1 puts every type that has no public id
into the first free type slot, and stops ("First type is not attr!") when that slot is
0x01 and the type is not attr. So each type that the app's public.xml leaves out gets one
public entry here, at a type id after the ones that the app uses.

Usage: public_types.py OUT_DIR RES_DIR...   (the app's res first)
"""
import os
import re
import sys

out_dir, res_dirs = sys.argv[1], sys.argv[2:]

VALUE_TYPES = {'string': 'string', 'dimen': 'dimen', 'color': 'color', 'bool': 'bool',
               'integer': 'integer', 'fraction': 'fraction', 'style': 'style', 'attr': 'attr',
               'plurals': 'plurals', 'array': 'array', 'string-array': 'array',
               'integer-array': 'array', 'drawable': 'drawable'}
names = {}    # type -> one resource name of that type
used = {}     # type -> type id fixed by the app's public.xml


def note(kind, name):
    names.setdefault(kind, name)


for res in res_dirs:
    for folder in sorted(os.listdir(res)):
        path = os.path.join(res, folder)
        kind = folder.split('-')[0]
        files = sorted(os.listdir(path))
        if kind != 'values':
            for f in files:
                note(kind, f.split('.')[0])
                if f.endswith('.xml'):
                    with open(os.path.join(path, f), encoding='utf-8') as fh:
                        for m in re.finditer(r'@\+id/(\w+)', fh.read()):
                            note('id', m.group(1))
            continue
        for f in files:
            with open(os.path.join(path, f), encoding='utf-8') as fh:
                text = fh.read()
            for m in re.finditer(r'<public\s+type="(\w+)"\s+name="[^"]+"\s+id="0x7f(\w\w)', text):
                used[m.group(1)] = int(m.group(2), 16)
            for m in re.finditer(r'<([\w-]+)\s+[^>]*?name="([^"]+)"', text):
                tag, name = m.group(1), m.group(2)
                if tag == 'item':
                    kind = re.search(r'type="(\w+)"', m.group(0))
                    if kind:
                        note(kind.group(1), name)
                elif tag in VALUE_TYPES and not name.startswith('android:'):
                    note(VALUE_TYPES[tag], name)
                elif tag == 'declare-styleable':
                    for attr in re.finditer(r'<attr\s+[^>]*?name="([^":]+)"[^>]*?format=',
                                            text[m.end():text.find('</declare-styleable>', m.end())]):
                        note('attr', attr.group(1))

next_id = max(list(used.values()) + [1]) + 1
lines = []
for kind in sorted(names):
    if kind in used:
        continue
    lines.append('    <public type="%s" name="%s" id="0x7f%02x0000"/>' % (kind, names[kind], next_id))
    next_id += 1

os.makedirs(os.path.join(out_dir, 'values'), exist_ok=True)
with open(os.path.join(out_dir, 'values', 'public_types.xml'), 'w', encoding='utf-8') as fh:
    fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(lines))
