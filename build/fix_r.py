"""Puts android:lStar back into the ColorStateListItem styleable of each generated R.java.

build/fix_res.py drops android:lStar, which Debian's framework-res (API 29) lacks, so that
aapt 1 can read androidx.core's resources; but androidx.core reads
R.styleable.ColorStateListItem_android_lStar when it inflates a colour state list, and the
Android that the app runs on (API 31+) knows the attr. The id is android.R.attr.lStar.

Usage: fix_r.py R_SOURCES_DIR
"""
import os
import re
import sys

STYLEABLE, NAME, ATTR = 'ColorStateListItem', 'android_lStar', 0x01010647

for folder, _, files in os.walk(sys.argv[1]):
    if 'R.java' not in files:
        continue
    path = os.path.join(folder, 'R.java')
    with open(path, encoding='utf-8') as f:
        text = f.read()
    array = re.search(r'(public static final int\[\] %s = \{)([^}]*)\}' % STYLEABLE, text)
    if not array or '%s_%s ' % (STYLEABLE, NAME) in text:
        continue
    ids = [int(v, 16) for v in re.findall(r'0x[0-9a-f]+', array.group(2))]
    at = sum(1 for v in ids if v < ATTR)
    ids.insert(at, ATTR)
    text = text[:array.start(2)] + '\n            ' + ', '.join('0x%08x' % v for v in ids) + '\n        ' + text[array.end(2):]

    def shift(m):
        index = int(m.group(2))
        return '%s%d;' % (m.group(1), index + 1 if index >= at else index)

    text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % STYLEABLE, shift, text)
    text = text.replace('public static final int %s_' % STYLEABLE,
                        'public static final int %s_%s = %d;\n        public static final int %s_'
                        % (STYLEABLE, NAME, at, STYLEABLE), 1)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)
