#!/bin/sh
# Builds src/main/assets/dictPic.jpg from data/dictionary.sql.
# The asset is a ZIP (despite its name) holding one SQLite file that MyDBHelper.copyDataBase unpacks.
# MyDBHelper.checkDataBase, SharedClass.setDB and BravoDict's CheckDBSizeTask accept the file only if it
# is exactly 64301056 bytes with user_version 1, so the database (page size 1024) is padded to 62794
# pages with free pages: one scratch row whose blob fills exactly the missing overflow pages, then the
# scratch table is dropped (no VACUUM, auto_vacuum NONE), which keeps the file size and zips to little.
# Needs Debian's sqlite3 and zip.
set -eu
cd "$(dirname "$0")/.."
TARGET_PAGES=62794
WORK=$(mktemp -d)
trap 'rm -rf "$WORK"' EXIT
DB="$WORK/dictionary.db"

sqlite3 -bail "$DB" < data/dictionary.sql
sqlite3 -bail "$DB" "CREATE TABLE pad (b BLOB);"
PAGES=$(sqlite3 "$DB" "PRAGMA page_count;")
NEED=$((TARGET_PAGES - PAGES))
# A row of payload 103 + 1020*n bytes keeps 103 bytes on the table's leaf page and fills exactly n
# overflow pages (usable size 1024, 4-byte overflow link; record header 5 bytes for such a blob).
BLOB=$((103 + 1020 * NEED - 5))
sqlite3 -bail "$DB" "INSERT INTO pad VALUES (zeroblob($BLOB));"
PAGES=$(sqlite3 "$DB" "PRAGMA page_count;")
[ "$PAGES" -eq "$TARGET_PAGES" ] || { echo "padding gave $PAGES pages, not $TARGET_PAGES" >&2; exit 1; }
sqlite3 -bail "$DB" "DROP TABLE pad;"

SIZE=$(stat -c %s "$DB")
VERSION=$(sqlite3 "$DB" "PRAGMA user_version;")
[ "$SIZE" -eq 64301056 ] || { echo "size $SIZE, not 64301056" >&2; exit 1; }
[ "$VERSION" -eq 1 ] || { echo "user_version $VERSION, not 1" >&2; exit 1; }
[ "$(sqlite3 "$DB" "PRAGMA integrity_check;")" = ok ] || { echo "integrity_check failed" >&2; exit 1; }

# Fixed time stamp and no extra attributes, so the same SQL gives the same ZIP.
touch -d '2000-01-01 00:00:00 UTC' "$DB"
mkdir -p src/main/assets
rm -f src/main/assets/dictPic.jpg
(cd "$WORK" && TZ=UTC zip -q -X -9 dictPic.zip dictionary.db)
cp "$WORK/dictPic.zip" src/main/assets/dictPic.jpg
echo "src/main/assets/dictPic.jpg: $(stat -c %s src/main/assets/dictPic.jpg) bytes (database $SIZE bytes, $TARGET_PAGES pages)"
