#!/usr/bin/env python3
"""Makes the bundled sample databases src/main/assets/{tb,kj,pkj,nkb}.db (and the gallery's books served by
the stub: the 27-book pb.db and the 66-book bis.db) with the schemas db/DatabaseHelper creates; `desc` is stored encrypted with the app's own
MEncryption, as un-migrated files are read. Run after a build: python3 tools/make-sample-db.py"""
import os, sqlite3, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BOOKS = """Kejadian 50|Keluaran 40|Imamat 27|Bilangan 36|Ulangan 34|Yosua 24|Hakim-hakim 21|Rut 4|1_Samuel 31|2_Samuel 24|1_Raja-raja 22|2_Raja-raja 25|1_Tawarikh 29|2_Tawarikh 36|Ezra 10|Nehemia 13|Ester 10|Ayub 42|Mazmur 150|Amsal 31|Pengkhotbah 12|Kidung_Agung 8|Yesaya 66|Yeremia 52|Ratapan 5|Yehezkiel 48|Daniel 12|Hosea 14|Yoel 3|Amos 9|Obaja 1|Yunus 4|Mikha 7|Nahum 3|Habakuk 3|Zefanya 3|Hagai 2|Zakharia 14|Maleakhi 4|Matius 28|Markus 16|Lukas 24|Yohanes 21|Kisah_Para_Rasul 28|Roma 16|1_Korintus 16|2_Korintus 13|Galatia 6|Efesus 6|Filipi 4|Kolose 4|1_Tesalonika 5|2_Tesalonika 3|1_Timotius 6|2_Timotius 4|Titus 3|Filemon 1|Ibrani 13|Yakobus 5|1_Petrus 5|2_Petrus 3|1_Yohanes 5|2_Yohanes 1|3_Yohanes 1|Yudas 1|Wahyu 22""".split("|")

# Sample text in our own words: (book id, chapter, verse, text); verse "0" is a section heading.
VERSES = [
    (1, 1, "0", "Awal segala sesuatu"),
    (1, 1, "1", "Pada mulanya Allah menjadikan langit dan bumi."),
    (1, 1, "2", "Bumi masih kosong dan gelap, tetapi Roh Allah melayang di atas air."),
    (1, 1, "3", "Allah berkata: Jadilah terang. Maka terang pun ada."),
    (1, 1, "4", "Allah melihat bahwa terang itu baik, lalu memisahkan terang dari gelap."),
    (1, 1, "5", "Terang disebut-Nya siang dan gelap disebut-Nya malam; itulah hari pertama."),
    (1, 2, "1", "Demikianlah langit dan bumi serta segala isinya selesai dijadikan."),
    (1, 2, "2", "Pada hari ketujuh Allah berhenti dari pekerjaan yang telah dibuat-Nya."),
    (19, 23, "1", "Tuhan adalah gembalaku, aku tidak akan kekurangan."),
    (19, 23, "2", "Ia membawa aku ke padang rumput hijau dan ke air yang tenang."),
    (19, 23, "3", "Ia menyegarkan jiwaku dan menuntun aku di jalan yang benar."),
    (43, 3, "16", "Karena begitu besar kasih Allah kepada dunia, Ia memberikan Anak-Nya yang tunggal."),
    (43, 3, "17", "Anak itu diutus bukan untuk menghakimi dunia, melainkan untuk menyelamatkannya."),
    (66, 22, "21", "Kasih karunia Tuhan Yesus menyertai kamu sekalian."),
]
HYMNS = {
    "kj": [("1", "Pujilah Tuhan Pencipta", "1. Pujilah Tuhan Pencipta alam\nyang memberi terang siang dan malam\n\nReff:\nHaleluya, haleluya\n\n2. Bersyukurlah hai umat-Nya\natas kasih yang tiada habisnya"),
           ("2", "Kasih-Mu Tuhan", "1. Kasih-Mu Tuhan besar sekali\nmenuntun aku setiap hari\n\n2. Di waktu susah Engkau dekat\ndi waktu senang Engkau memberkati"),
           ("3", "Pagi Ini Kami Datang", "1. Pagi ini kami datang\nmembawa syukur dan pujian")],
    "pkj": [("1", "Bernyanyi Bagi Tuhan", "1. Bernyanyilah bagi Tuhan\nnyanyian yang baru\n\n2. Seluruh bumi bersorak\nmemuji nama-Nya")],
    "nkb": [("1", "Terang Pagi", "1. Terang pagi sudah tiba\nmari memuji Tuhan kita")],
}


def encrypt(texts):
    cp = os.path.join(root, "target", "classes")
    out = subprocess.run(["java", "-cp", cp, os.path.join(root, "tools", "EncryptLines.java")],
                         input="\n".join(t.replace("\n", "\\n") for t in texts) + "\n",
                         capture_output=True, text=True, check=True).stdout.split("\n")
    return out[:len(texts)]


def bible(path, first, last):
    db = sqlite3.connect(path)
    db.execute("CREATE TABLE book (id INTEGER PRIMARY KEY AUTOINCREMENT, buku TEXT,  type INTEGER,  jumlah INTEGER)")
    db.execute("CREATE TABLE alkitab (id INTEGER PRIMARY KEY AUTOINCREMENT, buku INTEGER,  pasal INTEGER,  ayat TEXT,  `desc` TEXT,  bookmark INTEGER,  spidol INTEGER, FOREIGN KEY (buku) REFERENCES book (id))")
    shift = first - 1
    for i, b in enumerate(BOOKS[first - 1:last], start=first):
        name, count = b.rsplit(" ", 1)
        db.execute("INSERT INTO book VALUES (?,?,?,?)", (i - shift, name, 1 if i >= 40 else 0, int(count)))
    rows = [v for v in VERSES if first <= v[0] <= last]
    for (book, chapter, verse, _), text in zip(rows, encrypt([v[3] for v in rows])):
        db.execute("INSERT INTO alkitab (buku, pasal, ayat, `desc`, bookmark, spidol) VALUES (?,?,?,?,0,-1)",
                   (book - shift, chapter, verse, text))
    db.execute("PRAGMA user_version = 1")
    db.commit()
    db.close()


def hymnal(path, hymns):
    db = sqlite3.connect(path)
    db.execute("CREATE TABLE kidung (id INTEGER PRIMARY KEY AUTOINCREMENT, nomer TEXT,  judul TEXT,  `desc` TEXT,  bookmark INTEGER)")
    # the hymn page drops a text's opening block (KidungFragment.cleanupText): the heading comes first
    for (nomer, judul, _), text in zip(hymns, encrypt([h[1] + "\n\n" + h[2] for h in hymns])):
        db.execute("INSERT INTO kidung (nomer, judul, `desc`, bookmark) VALUES (?,?,?,0)", (nomer, judul, text))
    db.execute("PRAGMA user_version = 1")
    db.commit()
    db.close()


targets = {os.path.join(root, "src/main/assets", n + ".db"): n for n in ["tb", "kj", "pkj", "nkb"]}
for n in ["pb", "bis"]:
    targets[os.path.join(root, "stubs/hosts/books.example/db", n + ".db")] = n
for path, name in targets.items():
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if os.path.exists(path):
        os.remove(path)
    if name in ("tb", "bis"):
        bible(path, 1, 66)
    elif name == "pb":
        bible(path, 40, 66)
    else:
        hymnal(path, HYMNS[name])
    print("made", path)
