-- Sample Turkish-English dictionary in the shape MyDBHelper reads (see data/build-dictionary.sh).
-- Our own sample data. Text is stored plainly (DictTranslate.decrypt/decryptEncryptedCode hand it on unchanged).
-- Separators: char(2) between part-of-speech segments, char(3) between meanings inside a segment;
--   posTypes/explanations, engPosTypes/engExplanations and grammarTypes/grammars have equal segment counts.
-- Part-of-speech codes (index into R.array.pos_values; getEnglishExplanation uses the same numbers):
--   1 abbreviation, 3 adjective, 5 adverb, 12 conjunction, 30 interjection, 39 noun, 46 phrase, 59 pronoun, 67 verb.
-- Grammar codes (getGrammarById): 2 -> key e (plural), 3 -> s (past tense), 6 -> r (past participle), 9 -> o (-ing form).
-- Ids: turWordList._id in [1, 93907], engWordList._id >= 93908 (MyDBHelper.isEnglish).
-- indexWordList._id lies in the range MyDBHelper.loadIndex() gives the key's first two letters
--   (English half entries 0-345, Turkish half 346-708): start = that entry's id, end = the next entry's id.
--   Keys are lower case without - . ' (as the analyzer strips them); Turkish keys unaccented
--   (SearchResultList.removeAccents: c s g o u a for ç ş ğ ö ü â) with ı kept.

PRAGMA page_size = 1024;
PRAGMA auto_vacuum = NONE;
PRAGMA user_version = 1;
BEGIN TRANSACTION;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE engWordList (_id INTEGER PRIMARY KEY, displayWord TEXT NOT NULL, isSelectable INTEGER NOT NULL DEFAULT 0,
  US_phonetic TEXT NOT NULL DEFAULT '', UK_phonetic TEXT NOT NULL DEFAULT '', posTypes TEXT NOT NULL DEFAULT '',
  explanations TEXT NOT NULL DEFAULT '', engPosTypes TEXT NOT NULL DEFAULT '', engExplanations TEXT NOT NULL DEFAULT '',
  grammarTypes TEXT NOT NULL DEFAULT '', grammars TEXT NOT NULL DEFAULT '');
CREATE TABLE turWordList (_id INTEGER PRIMARY KEY, displayWord TEXT NOT NULL, isSelectable INTEGER NOT NULL DEFAULT 0,
  posTypes TEXT NOT NULL DEFAULT '', explanations TEXT NOT NULL DEFAULT '');
CREATE TABLE indexWordList (_id INTEGER PRIMARY KEY, indexWord TEXT NOT NULL);
CREATE TABLE ref_indexWordList (indexWordList_id INTEGER NOT NULL, wordList_id INTEGER NOT NULL);
CREATE TABLE relationList (wordList_id INTEGER NOT NULL, linkage_id INTEGER NOT NULL);
CREATE TABLE exampleList (wordList_id INTEGER NOT NULL, sentenceList_id INTEGER NOT NULL, explainOrder INTEGER NOT NULL);
CREATE TABLE sentenceList (_id INTEGER PRIMARY KEY, english TEXT NOT NULL, translation TEXT NOT NULL);
CREATE TABLE migrationList (_id INTEGER PRIMARY KEY, wordList_id INTEGER NOT NULL);
CREATE INDEX idx_indexWord ON indexWordList (indexWord);
CREATE INDEX idx_ref_index ON ref_indexWordList (indexWordList_id);
CREATE INDEX idx_example_word ON exampleList (wordList_id);
CREATE INDEX idx_relation_word ON relationList (wordList_id);

-- Turkish headwords; explanations are the English translations
INSERT INTO turWordList VALUES (4683, 'araba', 1, '39', 'car');
INSERT INTO turWordList VALUES (13632, 'bu', 0, '59', 'this');
INSERT INTO turWordList VALUES (14095, 'büyük', 1, '3', 'big' || char(3) || 'large' || char(3) || 'great');
INSERT INTO turWordList VALUES (15222, 'çay', 1, '39', 'tea' || char(3) || 'stream');
INSERT INTO turWordList VALUES (19251, 'dağ', 1, '39', 'mountain');
INSERT INTO turWordList VALUES (25513, 'ekmek', 1, '39' || char(2) || '67', 'bread' || char(2) || 'to sow');
INSERT INTO turWordList VALUES (25981, 'elma', 1, '39', 'apple');
INSERT INTO turWordList VALUES (28366, 'ev', 1, '39', 'house' || char(3) || 'home');
INSERT INTO turWordList VALUES (31658, 'gelmek', 1, '67', 'to come' || char(3) || 'to arrive');
INSERT INTO turWordList VALUES (32616, 'gitmek', 1, '67', 'to go' || char(3) || 'to leave');
INSERT INTO turWordList VALUES (33342, 'göz', 1, '39', 'eye');
INSERT INTO turWordList VALUES (34449, 'güzel', 1, '3' || char(2) || '5', 'beautiful' || char(3) || 'pretty' || char(3) || 'nice' || char(2) || 'nicely' || char(3) || 'well');
INSERT INTO turWordList VALUES (93256, 'ılık', 1, '3', 'lukewarm' || char(3) || 'mild');
INSERT INTO turWordList VALUES (93648, 'ısı', 0, '39', 'heat' || char(3) || 'temperature');
INSERT INTO turWordList VALUES (43060, 'iyi', 1, '3' || char(2) || '5', 'good' || char(3) || 'kind' || char(2) || 'well');
INSERT INTO turWordList VALUES (43142, 'iyi akşamlar', 0, '30', 'good evening');
INSERT INTO turWordList VALUES (45629, 'kapı', 1, '39', 'door' || char(3) || 'gate');
INSERT INTO turWordList VALUES (48296, 'kedi', 1, '39', 'cat');
INSERT INTO turWordList VALUES (54005, 'kırmızı', 1, '3' || char(2) || '39', 'red' || char(2) || 'the colour red');
INSERT INTO turWordList VALUES (49062, 'kitap', 1, '39', 'book');
INSERT INTO turWordList VALUES (49259, 'kitaplık', 0, '39', 'bookcase' || char(3) || 'library');
INSERT INTO turWordList VALUES (50512, 'köpek', 1, '39', 'dog');
INSERT INTO turWordList VALUES (52591, 'küçük', 1, '3', 'small' || char(3) || 'little');
INSERT INTO turWordList VALUES (57123, 'merhaba', 1, '30', 'hello' || char(3) || 'hi');
INSERT INTO turWordList VALUES (60899, 'okul', 1, '39', 'school');
INSERT INTO turWordList VALUES (60980, 'okumak', 1, '67', 'to read' || char(3) || 'to study');
INSERT INTO turWordList VALUES (72071, 'selam', 0, '39' || char(2) || '30', 'greeting' || char(3) || 'salute' || char(2) || 'hi');
INSERT INTO turWordList VALUES (77014, 'sıcak', 1, '3' || char(2) || '39', 'hot' || char(3) || 'warm' || char(2) || 'hot weather');
INSERT INTO turWordList VALUES (76003, 'su', 1, '39', 'water');
INSERT INTO turWordList VALUES (71509, 'şeker', 1, '39' || char(2) || '3', 'sugar' || char(3) || 'candy' || char(2) || 'sweet' || char(3) || 'cute');
INSERT INTO turWordList VALUES (80142, 'teşekkür ederim', 0, '46', 'thank you');
INSERT INTO turWordList VALUES (85136, 'üzüm', 1, '39', 'grape');
INSERT INTO turWordList VALUES (85917, 've', 0, '12', 'and');
INSERT INTO turWordList VALUES (89698, 'yemek', 1, '67' || char(2) || '39', 'to eat' || char(2) || 'food' || char(3) || 'meal');

-- English headwords; explanations are the Turkish translations, engExplanations English definitions
INSERT INTO engWordList VALUES (96766, 'and', 0, 'ænd', 'ænd',
  '12', 've' || char(3) || 'ile',
  '12', 'Used to join words, phrases or sentences.',
  '', '');
INSERT INTO engWordList VALUES (97193, 'apple', 1, 'ˈæpəl', 'ˈæpl',
  '39', 'elma',
  '39', 'A round fruit with red, green or yellow skin.',
  '2', 'apples');
INSERT INTO engWordList VALUES (101200, 'beautiful', 1, 'ˈbjuːtɪfəl', 'ˈbjuːtɪfl',
  '3', 'güzel' || char(3) || 'hoş',
  '3', 'Very pleasing to look at or to listen to.',
  '', '');
INSERT INTO engWordList VALUES (102502, 'big', 1, 'bɪɡ', 'bɪɡ',
  '3', 'büyük' || char(3) || 'iri',
  '3', 'Large in size or amount.',
  '', '');
INSERT INTO engWordList VALUES (103469, 'book', 1, 'bʊk', 'bʊk',
  '39' || char(2) || '67', 'kitap' || char(2) || 'rezervasyon yapmak' || char(3) || 'yer ayırtmak',
  '39' || char(2) || '67', 'A set of printed pages fastened together inside a cover.' || char(3) || 'A written work.' || char(2) || 'To arrange to have a seat, room or table at a later time.',
  '2' || char(2) || '3' || char(2) || '6' || char(2) || '9', 'books' || char(2) || 'booked' || char(2) || 'booked' || char(2) || 'booking');
INSERT INTO engWordList VALUES (103680, 'bookcase', 0, 'ˈbʊkkeɪs', 'ˈbʊkkeɪs',
  '39', 'kitaplık',
  '39', 'A piece of furniture with shelves for books.',
  '2', 'bookcases');
INSERT INTO engWordList VALUES (105898, 'car', 1, 'kɑːr', 'kɑː',
  '39', 'araba' || char(3) || 'otomobil',
  '39', 'A road vehicle with an engine and four wheels.',
  '2', 'cars');
INSERT INTO engWordList VALUES (106464, 'cat', 1, 'kæt', 'kæt',
  '39', 'kedi',
  '39', 'A small animal with soft fur, often kept as a pet.',
  '2', 'cats');
INSERT INTO engWordList VALUES (110814, 'come', 1, 'kʌm', 'kʌm',
  '67', 'gelmek',
  '67', 'To move towards the speaker or a place.',
  '3' || char(2) || '6' || char(2) || '9', 'came' || char(2) || 'come' || char(2) || 'coming');
INSERT INTO engWordList VALUES (117893, 'dog', 1, 'dɔːɡ', 'dɒɡ',
  '39', 'köpek',
  '39', 'An animal with four legs, kept as a pet or for guarding.',
  '2', 'dogs');
INSERT INTO engWordList VALUES (118192, 'door', 1, 'dɔːr', 'dɔː',
  '39', 'kapı',
  '39', 'A board that opens and closes the way into a room or building.',
  '2', 'doors');
INSERT INTO engWordList VALUES (120220, 'e-mail', 0, 'ˈiːmeɪl', 'ˈiːmeɪl',
  '39' || char(2) || '67', 'e-posta' || char(2) || 'e-posta göndermek',
  '39' || char(2) || '67', 'A message sent from one computer to another.' || char(2) || 'To send a message by e-mail.',
  '2' || char(2) || '3' || char(2) || '6' || char(2) || '9', 'e-mails' || char(2) || 'e-mailed' || char(2) || 'e-mailed' || char(2) || 'e-mailing');
INSERT INTO engWordList VALUES (119462, 'eat', 1, 'iːt', 'iːt',
  '67', 'yemek',
  '67', 'To put food in the mouth and swallow it.',
  '3' || char(2) || '6' || char(2) || '9', 'ate' || char(2) || 'eaten' || char(2) || 'eating');
INSERT INTO engWordList VALUES (121505, 'etc.', 0, 'ɛtˈsɛtərə', 'ɪtˈsetərə',
  '1', 'vb.' || char(3) || 'vs.',
  '1', 'And so on; and other similar things.',
  '', '');
INSERT INTO engWordList VALUES (122535, 'eye', 1, 'aɪ', 'aɪ',
  '39', 'göz',
  '39', 'One of the two organs in the face that you see with.',
  '2', 'eyes');
INSERT INTO engWordList VALUES (125292, 'food', 1, 'fuːd', 'fuːd',
  '39', 'yemek' || char(3) || 'yiyecek',
  '39', 'Things that people and animals eat.',
  '2', 'foods');
INSERT INTO engWordList VALUES (128536, 'go', 1, 'ɡoʊ', 'ɡəʊ',
  '67', 'gitmek',
  '67', 'To move from one place to another.' || char(3) || 'To leave a place.',
  '3' || char(2) || '6' || char(2) || '9', 'went' || char(2) || 'gone' || char(2) || 'going');
INSERT INTO engWordList VALUES (128688, 'good', 1, 'ɡʊd', 'ɡʊd',
  '3', 'iyi' || char(3) || 'güzel',
  '3', 'Of a high standard or quality.' || char(3) || 'Kind and helpful.',
  '', '');
INSERT INTO engWordList VALUES (128840, 'good evening', 0, 'ɡʊd ˈiːvnɪŋ', 'ɡʊd ˈiːvnɪŋ',
  '30', 'iyi akşamlar',
  '30', 'Said as a greeting in the evening.',
  '', '');
INSERT INTO engWordList VALUES (129389, 'grape', 1, 'ɡreɪp', 'ɡreɪp',
  '39', 'üzüm',
  '39', 'A small round green or purple fruit that grows in bunches.',
  '2', 'grapes');
INSERT INTO engWordList VALUES (131447, 'heat', 1, 'hiːt', 'hiːt',
  '39' || char(2) || '67', 'ısı' || char(3) || 'sıcaklık' || char(2) || 'ısıtmak',
  '39' || char(2) || '67', 'The quality of being hot.' || char(2) || 'To make something warm or hot.',
  '3' || char(2) || '6' || char(2) || '9', 'heated' || char(2) || 'heated' || char(2) || 'heating');
INSERT INTO engWordList VALUES (131583, 'hell', 0, 'hɛl', 'hel',
  '39', 'cehennem',
  '39', 'A place or state of great suffering.',
  '2', 'hells');
INSERT INTO engWordList VALUES (131718, 'hello', 1, 'həˈloʊ', 'həˈləʊ',
  '30' || char(2) || '39', 'merhaba' || char(3) || 'selam' || char(2) || 'selamlama',
  '30', 'Used as a greeting or to begin a telephone call.',
  '2', 'hellos');
INSERT INTO engWordList VALUES (131854, 'help', 1, 'hɛlp', 'help',
  '67' || char(2) || '39', 'yardım etmek' || char(2) || 'yardım',
  '67' || char(2) || '39', 'To make it easier for someone to do something.' || char(2) || 'The act of helping someone.',
  '3' || char(2) || '6' || char(2) || '9', 'helped' || char(2) || 'helped' || char(2) || 'helping');
INSERT INTO engWordList VALUES (132650, 'hot', 1, 'hɑːt', 'hɒt',
  '3', 'sıcak',
  '3', 'Having a high temperature.',
  '', '');
INSERT INTO engWordList VALUES (132960, 'house', 1, 'haʊs', 'haʊs',
  '39' || char(2) || '67', 'ev' || char(3) || 'konut' || char(2) || 'barındırmak',
  '39' || char(2) || '67', 'A building in which people live.' || char(2) || 'To give someone a place to live.',
  '2' || char(2) || '3' || char(2) || '6' || char(2) || '9', 'houses' || char(2) || 'housed' || char(2) || 'housed' || char(2) || 'housing');
INSERT INTO engWordList VALUES (142732, 'lukewarm', 0, 'ˌluːkˈwɔːrm', 'ˌluːkˈwɔːm',
  '3', 'ılık',
  '3', 'Only slightly warm.',
  '', '');
INSERT INTO engWordList VALUES (146429, 'mountain', 1, 'ˈmaʊntən', 'ˈmaʊntɪn',
  '39', 'dağ',
  '39', 'A very high hill.',
  '2', 'mountains');
INSERT INTO engWordList VALUES (160727, 'read', 1, 'riːd', 'riːd',
  '67', 'okumak',
  '67', 'To look at written words and understand them.',
  '3' || char(2) || '6' || char(2) || '9', 'read' || char(2) || 'read' || char(2) || 'reading');
INSERT INTO engWordList VALUES (161548, 'red', 1, 'rɛd', 'red',
  '3' || char(2) || '39', 'kırmızı' || char(2) || 'kırmızı renk',
  '3' || char(2) || '39', 'Having the colour of blood.' || char(2) || 'The colour of blood.',
  '', '');
INSERT INTO engWordList VALUES (164892, 'school', 1, 'skuːl', 'skuːl',
  '39', 'okul',
  '39', 'A place where children go to be taught.',
  '2', 'schools');
INSERT INTO engWordList VALUES (168864, 'small', 1, 'smɔːl', 'smɔːl',
  '3', 'küçük',
  '3', 'Little in size or amount.',
  '', '');
INSERT INTO engWordList VALUES (173232, 'sugar', 1, 'ˈʃʊɡər', 'ˈʃʊɡə',
  '39', 'şeker',
  '39', 'A sweet substance used in food and drinks.',
  '', '');
INSERT INTO engWordList VALUES (175555, 'tea', 1, 'tiː', 'tiː',
  '39', 'çay',
  '39', 'A hot drink made by pouring water on dried leaves.',
  '2', 'teas');
INSERT INTO engWordList VALUES (176476, 'thank you', 0, 'ˈθæŋk juː', 'ˈθæŋk juː',
  '46', 'teşekkür ederim' || char(3) || 'sağ ol',
  '46', 'Used to tell someone you are grateful.',
  '', '');
INSERT INTO engWordList VALUES (183623, 'water', 1, 'ˈwɑːtɚ', 'ˈwɔːtə',
  '39' || char(2) || '67', 'su' || char(2) || 'sulamak',
  '39' || char(2) || '67', 'The clear liquid that falls as rain and fills rivers and seas.' || char(2) || 'To pour water on plants or soil.',
  '2' || char(2) || '3' || char(2) || '6' || char(2) || '9', 'waters' || char(2) || 'watered' || char(2) || 'watered' || char(2) || 'watering');

-- Search keys: (index id, key) and the word each leads to
-- English keys
INSERT INTO indexWordList VALUES (2858, 'and'); INSERT INTO ref_indexWordList VALUES (2858, 96766); -- 'an' [2594, 3123) and
INSERT INTO indexWordList VALUES (3285, 'apple'); INSERT INTO ref_indexWordList VALUES (3285, 97193); -- 'ap' [3125, 3445) apple
INSERT INTO indexWordList VALUES (7292, 'beautiful'); INSERT INTO ref_indexWordList VALUES (7292, 101200); -- 'be' [6183, 8402) beautiful
INSERT INTO indexWordList VALUES (8594, 'big'); INSERT INTO ref_indexWordList VALUES (8594, 102502); -- 'bi' [8402, 8787) big
INSERT INTO indexWordList VALUES (9561, 'book'); INSERT INTO ref_indexWordList VALUES (9561, 103469); -- 'bo' [9351, 9983) book
INSERT INTO indexWordList VALUES (9772, 'bookcase'); INSERT INTO ref_indexWordList VALUES (9772, 103680); -- 'bo' [9351, 9983) bookcase
INSERT INTO indexWordList VALUES (11990, 'car'); INSERT INTO ref_indexWordList VALUES (11990, 105898); -- 'ca' [11424, 13122) car
INSERT INTO indexWordList VALUES (12556, 'cat'); INSERT INTO ref_indexWordList VALUES (12556, 106464); -- 'ca' [11424, 13122) cat
INSERT INTO indexWordList VALUES (16906, 'come'); INSERT INTO ref_indexWordList VALUES (16906, 110814); -- 'co' [15286, 18526) come
INSERT INTO indexWordList VALUES (23985, 'dog'); INSERT INTO ref_indexWordList VALUES (23985, 117893); -- 'do' [23686, 24584) dog
INSERT INTO indexWordList VALUES (24284, 'door'); INSERT INTO ref_indexWordList VALUES (24284, 118192); -- 'do' [23686, 24584) door
INSERT INTO indexWordList VALUES (25554, 'eat'); INSERT INTO ref_indexWordList VALUES (25554, 119462); -- 'ea' [25480, 25629) eat
INSERT INTO indexWordList VALUES (26312, 'email'); INSERT INTO ref_indexWordList VALUES (26312, 120220); -- 'em' [26171, 26453) e-mail
INSERT INTO indexWordList VALUES (27597, 'etc'); INSERT INTO ref_indexWordList VALUES (27597, 121505); -- 'et' [27554, 27641) etc.
INSERT INTO indexWordList VALUES (28627, 'eye'); INSERT INTO ref_indexWordList VALUES (28627, 122535); -- 'ey' [28605, 28650) eye
INSERT INTO indexWordList VALUES (31384, 'food'); INSERT INTO ref_indexWordList VALUES (31384, 125292); -- 'fo' [30971, 31798) food
INSERT INTO indexWordList VALUES (34628, 'go'); INSERT INTO ref_indexWordList VALUES (34628, 128536); -- 'go' [34477, 35084) go
INSERT INTO indexWordList VALUES (34780, 'good'); INSERT INTO ref_indexWordList VALUES (34780, 128688); -- 'go' [34477, 35084) good
INSERT INTO indexWordList VALUES (34932, 'good evening'); INSERT INTO ref_indexWordList VALUES (34932, 128840); -- 'go' [34477, 35084) good evening
INSERT INTO indexWordList VALUES (35481, 'grape'); INSERT INTO ref_indexWordList VALUES (35481, 129389); -- 'gr' [35084, 35879) grape
INSERT INTO indexWordList VALUES (37539, 'heat'); INSERT INTO ref_indexWordList VALUES (37539, 131447); -- 'he' [37404, 38082) heat
INSERT INTO indexWordList VALUES (37675, 'hell'); INSERT INTO ref_indexWordList VALUES (37675, 131583); -- 'he' [37404, 38082) hell
INSERT INTO indexWordList VALUES (37810, 'hello'); INSERT INTO ref_indexWordList VALUES (37810, 131718); -- 'he' [37404, 38082) hello
INSERT INTO indexWordList VALUES (37946, 'help'); INSERT INTO ref_indexWordList VALUES (37946, 131854); -- 'he' [37404, 38082) help
INSERT INTO indexWordList VALUES (38742, 'hot'); INSERT INTO ref_indexWordList VALUES (38742, 132650); -- 'ho' [38432, 39363) hot
INSERT INTO indexWordList VALUES (39052, 'house'); INSERT INTO ref_indexWordList VALUES (39052, 132960); -- 'ho' [38432, 39363) house
INSERT INTO indexWordList VALUES (48824, 'lukewarm'); INSERT INTO ref_indexWordList VALUES (48824, 142732); -- 'lu' [48711, 48938) lukewarm
INSERT INTO indexWordList VALUES (52521, 'mountain'); INSERT INTO ref_indexWordList VALUES (52521, 146429); -- 'mo' [52102, 52941) mountain
INSERT INTO indexWordList VALUES (66819, 'read'); INSERT INTO ref_indexWordList VALUES (66819, 160727); -- 're' [65998, 68461) read
INSERT INTO indexWordList VALUES (67640, 'red'); INSERT INTO ref_indexWordList VALUES (67640, 161548); -- 're' [65998, 68461) red
INSERT INTO indexWordList VALUES (70984, 'school'); INSERT INTO ref_indexWordList VALUES (70984, 164892); -- 'sc' [70615, 71354) school
INSERT INTO indexWordList VALUES (74956, 'small'); INSERT INTO ref_indexWordList VALUES (74956, 168864); -- 'sm' [74840, 75072) small
INSERT INTO indexWordList VALUES (79324, 'sugar'); INSERT INTO ref_indexWordList VALUES (79324, 173232); -- 'su' [78798, 79851) sugar
INSERT INTO indexWordList VALUES (81647, 'tea'); INSERT INTO ref_indexWordList VALUES (81647, 175555); -- 'te' [81341, 81954) tea
INSERT INTO indexWordList VALUES (82568, 'thank you'); INSERT INTO ref_indexWordList VALUES (82568, 176476); -- 'th' [81954, 83183) thank you
INSERT INTO indexWordList VALUES (89715, 'water'); INSERT INTO ref_indexWordList VALUES (89715, 183623); -- 'wa' [89375, 90056) water
-- Turkish keys
INSERT INTO indexWordList VALUES (97694, 'araba'); INSERT INTO ref_indexWordList VALUES (97694, 4683); -- 'ar' [97313, 98075) araba
INSERT INTO indexWordList VALUES (106639, 'bu'); INSERT INTO ref_indexWordList VALUES (106639, 13632); -- 'bu' [106176, 107565) bu
INSERT INTO indexWordList VALUES (107102, 'buyuk'); INSERT INTO ref_indexWordList VALUES (107102, 14095); -- 'bu' [106176, 107565) büyük
INSERT INTO indexWordList VALUES (108229, 'cay'); INSERT INTO ref_indexWordList VALUES (108229, 15222); -- 'ca' [107640, 108818) çay
INSERT INTO indexWordList VALUES (112256, 'dag'); INSERT INTO ref_indexWordList VALUES (112256, 19251); -- 'da' [111769, 112743) dağ
INSERT INTO indexWordList VALUES (118515, 'ekmek'); INSERT INTO ref_indexWordList VALUES (118515, 25513); -- 'ek' [118360, 118671) ekmek
INSERT INTO indexWordList VALUES (118983, 'elma'); INSERT INTO ref_indexWordList VALUES (118983, 25981); -- 'el' [118671, 119295) elma
INSERT INTO indexWordList VALUES (121367, 'ev'); INSERT INTO ref_indexWordList VALUES (121367, 28366); -- 'ev' [121206, 121528) ev
INSERT INTO indexWordList VALUES (124657, 'gelmek'); INSERT INTO ref_indexWordList VALUES (124657, 31658); -- 'ge' [123892, 125422) gelmek
INSERT INTO indexWordList VALUES (125615, 'gitmek'); INSERT INTO ref_indexWordList VALUES (125615, 32616); -- 'gi' [125422, 125808) gitmek
INSERT INTO indexWordList VALUES (126340, 'goz'); INSERT INTO ref_indexWordList VALUES (126340, 33342); -- 'go' [125834, 126846) göz
INSERT INTO indexWordList VALUES (127447, 'guzel'); INSERT INTO ref_indexWordList VALUES (127447, 34449); -- 'gu' [126969, 127925) güzel
INSERT INTO indexWordList VALUES (136054, 'iyi'); INSERT INTO ref_indexWordList VALUES (136054, 43060); -- 'iy' [135972, 136218) iyi
INSERT INTO indexWordList VALUES (136136, 'iyi aksamlar'); INSERT INTO ref_indexWordList VALUES (136136, 43142); -- 'iy' [135972, 136218) iyi akşamlar
INSERT INTO indexWordList VALUES (138622, 'kapı'); INSERT INTO ref_indexWordList VALUES (138622, 45629); -- 'ka' [136527, 140717) kapı
INSERT INTO indexWordList VALUES (141287, 'kedi'); INSERT INTO ref_indexWordList VALUES (141287, 48296); -- 'ke' [140718, 141856) kedi
INSERT INTO indexWordList VALUES (142053, 'kitap'); INSERT INTO ref_indexWordList VALUES (142053, 49062); -- 'ki' [141856, 142447) kitap
INSERT INTO indexWordList VALUES (142250, 'kitaplık'); INSERT INTO ref_indexWordList VALUES (142250, 49259); -- 'ki' [141856, 142447) kitaplık
INSERT INTO indexWordList VALUES (143502, 'kopek'); INSERT INTO ref_indexWordList VALUES (143502, 50512); -- 'ko' [142548, 144457) köpek
INSERT INTO indexWordList VALUES (145580, 'kucuk'); INSERT INTO ref_indexWordList VALUES (145580, 52591); -- 'ku' [144719, 146442) küçük
INSERT INTO indexWordList VALUES (146994, 'kırmızı'); INSERT INTO ref_indexWordList VALUES (146994, 54005); -- 'kı' [146442, 147546) kırmızı
INSERT INTO indexWordList VALUES (150110, 'merhaba'); INSERT INTO ref_indexWordList VALUES (150110, 57123); -- 'me' [149611, 150609) merhaba
INSERT INTO indexWordList VALUES (153885, 'okul'); INSERT INTO ref_indexWordList VALUES (153885, 60899); -- 'ok' [153804, 154047) okul
INSERT INTO indexWordList VALUES (153966, 'okumak'); INSERT INTO ref_indexWordList VALUES (153966, 60980); -- 'ok' [153804, 154047) okumak
INSERT INTO indexWordList VALUES (164490, 'seker'); INSERT INTO ref_indexWordList VALUES (164490, 71509); -- 'se' [163929, 165613) şeker
INSERT INTO indexWordList VALUES (165051, 'selam'); INSERT INTO ref_indexWordList VALUES (165051, 72071); -- 'se' [163929, 165613) selam
INSERT INTO indexWordList VALUES (168982, 'su'); INSERT INTO ref_indexWordList VALUES (168982, 76003); -- 'su' [168380, 169584) su
INSERT INTO indexWordList VALUES (169992, 'sıcak'); INSERT INTO ref_indexWordList VALUES (169992, 77014); -- 'sı' [169590, 170394) sıcak
INSERT INTO indexWordList VALUES (173119, 'tesekkur ederim'); INSERT INTO ref_indexWordList VALUES (173119, 80142); -- 'te' [172210, 174029) teşekkür ederim
INSERT INTO indexWordList VALUES (178111, 'uzum'); INSERT INTO ref_indexWordList VALUES (178111, 85136); -- 'uz' [177886, 178336) üzüm
INSERT INTO indexWordList VALUES (178891, 've'); INSERT INTO ref_indexWordList VALUES (178891, 85917); -- 've' [178766, 179016) ve
INSERT INTO indexWordList VALUES (182670, 'yemek'); INSERT INTO ref_indexWordList VALUES (182670, 89698); -- 'ye' [182051, 183290) yemek
INSERT INTO indexWordList VALUES (186227, 'ılık'); INSERT INTO ref_indexWordList VALUES (186227, 93256); -- 'ıl' [186212, 186243) ılık
INSERT INTO indexWordList VALUES (186619, 'ısı'); INSERT INTO ref_indexWordList VALUES (186619, 93648); -- 'ıs' [186426, 186813) ısı

-- Related words (linkage_id: always a Turkish headword)
INSERT INTO relationList VALUES (103469, 49062); -- book -> kitap
INSERT INTO relationList VALUES (103469, 49259); -- book -> kitaplık
INSERT INTO relationList VALUES (103469, 60980); -- book -> okumak
INSERT INTO relationList VALUES (103469, 60899); -- book -> okul
INSERT INTO relationList VALUES (49062, 49259); -- kitap -> kitaplık
INSERT INTO relationList VALUES (49062, 60980); -- kitap -> okumak
INSERT INTO relationList VALUES (49259, 49062); -- kitaplık -> kitap
INSERT INTO relationList VALUES (132960, 28366); -- house -> ev
INSERT INTO relationList VALUES (132960, 45629); -- house -> kapı
INSERT INTO relationList VALUES (28366, 45629); -- ev -> kapı
INSERT INTO relationList VALUES (131718, 57123); -- hello -> merhaba
INSERT INTO relationList VALUES (131718, 72071); -- hello -> selam
INSERT INTO relationList VALUES (57123, 72071); -- merhaba -> selam
INSERT INTO relationList VALUES (57123, 43142); -- merhaba -> iyi akşamlar
INSERT INTO relationList VALUES (72071, 57123); -- selam -> merhaba
INSERT INTO relationList VALUES (128688, 43060); -- good -> iyi
INSERT INTO relationList VALUES (128688, 34449); -- good -> güzel
INSERT INTO relationList VALUES (43060, 34449); -- iyi -> güzel
INSERT INTO relationList VALUES (43060, 43142); -- iyi -> iyi akşamlar
INSERT INTO relationList VALUES (34449, 43060); -- güzel -> iyi
INSERT INTO relationList VALUES (128840, 43142); -- good evening -> iyi akşamlar
INSERT INTO relationList VALUES (43142, 43060); -- iyi akşamlar -> iyi
INSERT INTO relationList VALUES (43142, 57123); -- iyi akşamlar -> merhaba
INSERT INTO relationList VALUES (131447, 93648); -- heat -> ısı
INSERT INTO relationList VALUES (131447, 77014); -- heat -> sıcak
INSERT INTO relationList VALUES (93648, 77014); -- ısı -> sıcak
INSERT INTO relationList VALUES (93648, 93256); -- ısı -> ılık
INSERT INTO relationList VALUES (77014, 93256); -- sıcak -> ılık
INSERT INTO relationList VALUES (77014, 93648); -- sıcak -> ısı
INSERT INTO relationList VALUES (132650, 77014); -- hot -> sıcak
INSERT INTO relationList VALUES (142732, 93256); -- lukewarm -> ılık
INSERT INTO relationList VALUES (175555, 15222); -- tea -> çay
INSERT INTO relationList VALUES (175555, 71509); -- tea -> şeker
INSERT INTO relationList VALUES (15222, 71509); -- çay -> şeker
INSERT INTO relationList VALUES (15222, 76003); -- çay -> su
INSERT INTO relationList VALUES (183623, 76003); -- water -> su
INSERT INTO relationList VALUES (76003, 93256); -- su -> ılık
INSERT INTO relationList VALUES (128536, 32616); -- go -> gitmek
INSERT INTO relationList VALUES (32616, 31658); -- gitmek -> gelmek
INSERT INTO relationList VALUES (110814, 31658); -- come -> gelmek
INSERT INTO relationList VALUES (31658, 32616); -- gelmek -> gitmek
INSERT INTO relationList VALUES (119462, 89698); -- eat -> yemek
INSERT INTO relationList VALUES (89698, 25513); -- yemek -> ekmek
INSERT INTO relationList VALUES (160727, 60980); -- read -> okumak
INSERT INTO relationList VALUES (160727, 49062); -- read -> kitap
INSERT INTO relationList VALUES (60980, 60899); -- okumak -> okul
INSERT INTO relationList VALUES (60980, 49062); -- okumak -> kitap
INSERT INTO relationList VALUES (101200, 34449); -- beautiful -> güzel
INSERT INTO relationList VALUES (161548, 54005); -- red -> kırmızı

-- Example sentences; explainOrder = running number (1-based, all part-of-speech segments in order)
-- of the meaning in the word's explanations that the sentence illustrates
INSERT INTO sentenceList VALUES (1, 'The book is red.', 'Kitap kırmızı.');
INSERT INTO exampleList VALUES (103469, 1, 1); -- book: kitap
INSERT INTO exampleList VALUES (49062, 1, 1); -- kitap: book
INSERT INTO exampleList VALUES (161548, 1, 1); -- red: kırmızı
INSERT INTO exampleList VALUES (54005, 1, 1); -- kırmızı: red
INSERT INTO sentenceList VALUES (2, 'The book is beautiful.', 'Kitap güzel.');
INSERT INTO exampleList VALUES (49062, 2, 1); -- kitap: book
INSERT INTO exampleList VALUES (34449, 2, 1); -- güzel: beautiful
INSERT INTO exampleList VALUES (101200, 2, 1); -- beautiful: güzel
INSERT INTO sentenceList VALUES (3, 'I booked a room at the hotel.', 'Otelde bir oda için rezervasyon yaptım.');
INSERT INTO exampleList VALUES (103469, 3, 2); -- book: rezervasyon yapmak
INSERT INTO sentenceList VALUES (4, 'This house is very beautiful.', 'Bu ev çok güzel.');
INSERT INTO exampleList VALUES (132960, 4, 1); -- house: ev
INSERT INTO exampleList VALUES (28366, 4, 1); -- ev: house
INSERT INTO exampleList VALUES (101200, 4, 1); -- beautiful: güzel
INSERT INTO exampleList VALUES (34449, 4, 1); -- güzel: beautiful
INSERT INTO sentenceList VALUES (5, 'We are going home.', 'Eve gidiyoruz.');
INSERT INTO exampleList VALUES (128536, 5, 1); -- go: gitmek
INSERT INTO exampleList VALUES (32616, 5, 1); -- gitmek: to go
INSERT INTO exampleList VALUES (28366, 5, 2); -- ev: home
INSERT INTO sentenceList VALUES (6, 'Can I have a glass of water?', 'Bir bardak su alabilir miyim?');
INSERT INTO exampleList VALUES (183623, 6, 1); -- water: su
INSERT INTO exampleList VALUES (76003, 6, 1); -- su: water
INSERT INTO sentenceList VALUES (7, 'Water the flowers every morning.', 'Çiçekleri her sabah sula.');
INSERT INTO exampleList VALUES (183623, 7, 2); -- water: sulamak
INSERT INTO sentenceList VALUES (8, 'Hello, how are you?', 'Merhaba, nasılsın?');
INSERT INTO exampleList VALUES (131718, 8, 1); -- hello: merhaba
INSERT INTO exampleList VALUES (57123, 8, 1); -- merhaba: hello
INSERT INTO sentenceList VALUES (9, 'Good evening, everyone.', 'Herkese iyi akşamlar.');
INSERT INTO exampleList VALUES (128840, 9, 1); -- good evening: iyi akşamlar
INSERT INTO exampleList VALUES (43142, 9, 1); -- iyi akşamlar: good evening
INSERT INTO sentenceList VALUES (10, 'Would you like some tea?', 'Biraz çay ister misiniz?');
INSERT INTO exampleList VALUES (175555, 10, 1); -- tea: çay
INSERT INTO exampleList VALUES (15222, 10, 1); -- çay: tea
INSERT INTO sentenceList VALUES (11, 'We had a picnic by the stream.', 'Çayın kenarında piknik yaptık.');
INSERT INTO exampleList VALUES (15222, 11, 2); -- çay: stream
INSERT INTO sentenceList VALUES (12, 'I drink my coffee without sugar.', 'Kahvemi şekersiz içerim.');
INSERT INTO exampleList VALUES (173232, 12, 1); -- sugar: şeker
INSERT INTO exampleList VALUES (71509, 12, 1); -- şeker: sugar
INSERT INTO sentenceList VALUES (13, 'The water is lukewarm.', 'Su ılık.');
INSERT INTO exampleList VALUES (142732, 13, 1); -- lukewarm: ılık
INSERT INTO exampleList VALUES (93256, 13, 1); -- ılık: lukewarm
INSERT INTO sentenceList VALUES (14, 'The cat is small and the dog is big.', 'Kedi küçük ve köpek büyük.');
INSERT INTO exampleList VALUES (106464, 14, 1); -- cat: kedi
INSERT INTO exampleList VALUES (48296, 14, 1); -- kedi: cat
INSERT INTO exampleList VALUES (117893, 14, 1); -- dog: köpek
INSERT INTO exampleList VALUES (50512, 14, 1); -- köpek: dog
INSERT INTO exampleList VALUES (168864, 14, 1); -- small: küçük
INSERT INTO exampleList VALUES (52591, 14, 1); -- küçük: small
INSERT INTO exampleList VALUES (102502, 14, 1); -- big: büyük
INSERT INTO exampleList VALUES (14095, 14, 1); -- büyük: big
INSERT INTO exampleList VALUES (96766, 14, 1); -- and: ve
INSERT INTO exampleList VALUES (85917, 14, 1); -- ve: and
INSERT INTO sentenceList VALUES (15, 'She reads a book every week.', 'Her hafta bir kitap okur.');
INSERT INTO exampleList VALUES (160727, 15, 1); -- read: okumak
INSERT INTO exampleList VALUES (60980, 15, 1); -- okumak: to read
INSERT INTO exampleList VALUES (103469, 15, 1); -- book: kitap
INSERT INTO sentenceList VALUES (16, 'The mountain is beautiful.', 'Dağ güzel.');
INSERT INTO exampleList VALUES (146429, 16, 1); -- mountain: dağ
INSERT INTO exampleList VALUES (19251, 16, 1); -- dağ: mountain
INSERT INTO sentenceList VALUES (17, 'Thank you for the apples.', 'Elmalar için teşekkür ederim.');
INSERT INTO exampleList VALUES (176476, 17, 1); -- thank you: teşekkür ederim
INSERT INTO exampleList VALUES (80142, 17, 1); -- teşekkür ederim: thank you
INSERT INTO exampleList VALUES (97193, 17, 1); -- apple: elma
INSERT INTO exampleList VALUES (25981, 17, 1); -- elma: apple
INSERT INTO sentenceList VALUES (18, 'The heat of the sun is strong.', 'Güneşin ısısı güçlü.');
INSERT INTO exampleList VALUES (131447, 18, 1); -- heat: ısı
INSERT INTO exampleList VALUES (93648, 18, 1); -- ısı: heat
INSERT INTO sentenceList VALUES (19, 'Heat the milk.', 'Sütü ısıt.');
INSERT INTO exampleList VALUES (131447, 19, 3); -- heat: ısıtmak
INSERT INTO sentenceList VALUES (20, 'Come here!', 'Buraya gel!');
INSERT INTO exampleList VALUES (110814, 20, 1); -- come: gelmek
INSERT INTO exampleList VALUES (31658, 20, 1); -- gelmek: to come
INSERT INTO sentenceList VALUES (21, 'The door is open.', 'Kapı açık.');
INSERT INTO exampleList VALUES (118192, 21, 1); -- door: kapı
INSERT INTO exampleList VALUES (45629, 21, 1); -- kapı: door
INSERT INTO sentenceList VALUES (22, 'Let''s eat.', 'Hadi yiyelim.');
INSERT INTO exampleList VALUES (119462, 22, 1); -- eat: yemek
INSERT INTO exampleList VALUES (89698, 22, 1); -- yemek: to eat
INSERT INTO sentenceList VALUES (23, 'The food is hot.', 'Yemek sıcak.');
INSERT INTO exampleList VALUES (125292, 23, 1); -- food: yemek
INSERT INTO exampleList VALUES (89698, 23, 2); -- yemek: food
INSERT INTO exampleList VALUES (132650, 23, 1); -- hot: sıcak
INSERT INTO exampleList VALUES (77014, 23, 1); -- sıcak: hot
INSERT INTO sentenceList VALUES (24, 'I have a red car.', 'Kırmızı bir arabam var.');
INSERT INTO exampleList VALUES (105898, 24, 1); -- car: araba
INSERT INTO exampleList VALUES (4683, 24, 1); -- araba: car
INSERT INTO sentenceList VALUES (25, 'The children go to school.', 'Çocuklar okula gider.');
INSERT INTO exampleList VALUES (164892, 25, 1); -- school: okul
INSERT INTO exampleList VALUES (60899, 25, 1); -- okul: school
INSERT INTO sentenceList VALUES (26, 'I like grapes.', 'Üzüm severim.');
INSERT INTO exampleList VALUES (129389, 26, 1); -- grape: üzüm
INSERT INTO exampleList VALUES (85136, 26, 1); -- üzüm: grape
INSERT INTO sentenceList VALUES (27, 'Close your eyes.', 'Gözlerini kapat.');
INSERT INTO exampleList VALUES (122535, 27, 1); -- eye: göz
INSERT INTO exampleList VALUES (33342, 27, 1); -- göz: eye
INSERT INTO sentenceList VALUES (28, 'Send me an e-mail.', 'Bana bir e-posta gönder.');
INSERT INTO exampleList VALUES (120220, 28, 1); -- e-mail: e-posta
INSERT INTO sentenceList VALUES (29, 'We bought bread, cheese, olives etc.', 'Ekmek, peynir, zeytin vb. aldık.');
INSERT INTO exampleList VALUES (121505, 29, 1); -- etc.: vb.
INSERT INTO exampleList VALUES (25513, 29, 1); -- ekmek: bread
INSERT INTO sentenceList VALUES (30, 'The bookcase is full of books.', 'Kitaplık kitaplarla dolu.');
INSERT INTO exampleList VALUES (103680, 30, 1); -- bookcase: kitaplık
INSERT INTO exampleList VALUES (49259, 30, 1); -- kitaplık: bookcase
INSERT INTO sentenceList VALUES (31, 'He is a good student.', 'O iyi bir öğrenci.');
INSERT INTO exampleList VALUES (128688, 31, 1); -- good: iyi
INSERT INTO exampleList VALUES (43060, 31, 1); -- iyi: good
INSERT INTO sentenceList VALUES (32, 'Can you help me, please?', 'Bana yardım eder misin lütfen?');
INSERT INTO exampleList VALUES (131854, 32, 1); -- help: yardım etmek
INSERT INTO sentenceList VALUES (33, 'Hello! Is anybody home?', 'Selam! Evde kimse var mı?');
INSERT INTO exampleList VALUES (131718, 33, 2); -- hello: selam
INSERT INTO exampleList VALUES (72071, 33, 3); -- selam: hi

-- Favourite ids of earlier app versions
INSERT INTO migrationList VALUES (12, 131718); -- hello
COMMIT;
