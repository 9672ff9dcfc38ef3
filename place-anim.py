#!/usr/bin/env python3
"""Gives anim/blink_animation the id that the committed R.java holds for it, 0x7f01000c.

Debian's aapt (aapt1) insists that type 0x01 of a package is attr, while R.java has anim there.
res/values/public.xml therefore reserves attr 0x7f01000c as a placeholder, and this step writes
the compiled animation's value (its file path) into that entry of resources.arsc, so that
getResources().getAnimation(R.anim.blink_animation) finds res/anim/blink_animation.xml.
Usage: place-anim.py path/to/resources.ap_
"""
import struct
import sys
import zipfile

NAME = "blink_animation"
TARGET_ENTRY = 0x000c


def strings(data, start):
    """The strings of the string pool chunk at start."""
    _, header_size, _, count, _, flags, strings_start, _ = struct.unpack_from("<HHIIIIII", data, start)
    utf8 = flags & 0x100
    out = []
    for i in range(count):
        pos = start + strings_start + struct.unpack_from("<I", data, start + header_size + 4 * i)[0]
        if utf8:
            pos += 2 if data[pos] & 0x80 else 1
            n = data[pos]
            if n & 0x80:
                n = ((n & 0x7f) << 8) | data[pos + 1]
                pos += 1
            out.append(data[pos + 1:pos + 1 + n].decode("utf-8"))
        else:
            n = struct.unpack_from("<H", data, pos)[0]
            if n & 0x8000:
                n = ((n & 0x7fff) << 16) | struct.unpack_from("<H", data, pos + 2)[0]
                pos += 2
            out.append(data[pos + 2:pos + 2 + 2 * n].decode("utf-16-le"))
    return out


def entries(data, chunk):
    """(index, absolute offset) of each entry that a type chunk holds."""
    header_size = struct.unpack_from("<H", data, chunk + 2)[0]
    count, entries_start = struct.unpack_from("<II", data, chunk + 12)
    for i in range(count):
        offset = struct.unpack_from("<I", data, chunk + header_size + 4 * i)[0]
        if offset != 0xFFFFFFFF:
            yield i, chunk + entries_start + offset


def patch(arsc):
    data = bytearray(arsc)
    pool = struct.unpack_from("<H", data, 2)[0]  # the global string pool follows the table header
    package = pool + struct.unpack_from("<I", data, pool + 4)[0]
    header_size = struct.unpack_from("<H", data, package + 2)[0]
    type_strings, _, key_strings = struct.unpack_from("<III", data, package + 268)
    types = strings(data, package + type_strings)
    key = strings(data, package + key_strings).index(NAME)
    anim_type, attr_type = types.index("anim") + 1, types.index("attr") + 1

    chunks = []
    pos, end = package + header_size, package + struct.unpack_from("<I", data, package + 4)[0]
    while pos < end:
        kind, _, size = struct.unpack_from("<HHI", data, pos)
        if kind == 0x0201:
            chunks.append((data[pos + 8], pos))
        pos += size

    value = None
    for type_id, chunk in chunks:
        if type_id == anim_type:
            for _, at in entries(data, chunk):
                if struct.unpack_from("<I", data, at + 4)[0] == key:
                    value = bytes(data[at + 8:at + 16])
    slot = None
    for type_id, chunk in chunks:
        if type_id == attr_type:
            for index, at in entries(data, chunk):
                if index == TARGET_ENTRY:
                    slot = at
    if value is None or slot is None:
        sys.exit("place-anim: no compiled %s or no placeholder attr 0x7f01%04x" % (NAME, TARGET_ENTRY))
    # The placeholder is a map entry (16 bytes and one 12-byte item), so a plain 16-byte entry fits.
    struct.pack_into("<HHI", data, slot, 8, 0, key)
    data[slot + 8:slot + 16] = value
    return bytes(data)


def main(path):
    with zipfile.ZipFile(path) as z:
        items = [(info, z.read(info)) for info in z.infolist()]
    with zipfile.ZipFile(path, "w") as z:
        for info, content in items:
            if info.filename == "resources.arsc":
                content = patch(content)
            z.writestr(info, content)


if __name__ == "__main__":
    main(sys.argv[1])
