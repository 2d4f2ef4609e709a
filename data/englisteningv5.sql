-- The listening database shipped as src/main/assets/englisteningv5, made with:
--   rm -f src/main/assets/englisteningv5 && sqlite3 src/main/assets/englisteningv5 < data/englisteningv5.sql
-- Tables as the greenDAO DAOs of listen.model read them; user_version = DaoMaster.SCHEMA_VERSION.
PRAGMA user_version = 6;

CREATE TABLE "audio_cats" ("_id" INTEGER PRIMARY KEY ,"TITLE" TEXT);
CREATE TABLE "audio_lessons" ("_id" INTEGER PRIMARY KEY ,"TITLE" TEXT,"DIALOG" TEXT,"VOCABULARY" TEXT,
  "GRAMMARS" TEXT,"QUESTION" TEXT,"NOTE" TEXT,"AUDIO" TEXT,"UPDATED" TEXT,"LIKED" INTEGER NOT NULL ,
  "DOWNLOADED" INTEGER NOT NULL ,"STATUS" INTEGER NOT NULL ,"SYNC" INTEGER NOT NULL );
CREATE TABLE "audio_questions" ("_id" INTEGER PRIMARY KEY ,"QUESTION" TEXT,"ANSWERS" TEXT,"CORRECT" TEXT);
CREATE TABLE "cat_dl" ("CAT_ID" INTEGER,"DL_ID" INTEGER,"ORDERING" INTEGER NOT NULL );

INSERT INTO audio_cats VALUES (1, 'level A');
INSERT INTO audio_cats VALUES (2, 'level B1');
INSERT INTO audio_cats VALUES (3, 'family');

INSERT INTO audio_lessons VALUES (1, 'at the coffee shop',
'Waiter: Good morning! What can I get you?
Anna: Hi. Can I have a small latte, please?
Waiter: Sure. Anything to eat?
Anna: Yes, a blueberry muffin.
Waiter: Is that for here or to go?
Anna: To go, please. How much is it?
Waiter: That''s five dollars and fifty cents.
Anna: Here you are. Thank you!',
'<b>latte</b>: coffee made with a lot of hot milk<br><b>muffin</b>: a small sweet cake<br><b>to go</b>: to take away, not to eat in the shop',
'[{"id":"3","title":"Can I have ...?","sentence":"<b>Can I have</b> a small latte, please?"},{"id":"5","title":"Present simple: be","sentence":"That <b>is</b> five dollars."}]',
'["1","2","3"]', '["Accent: American"]', 'lesson1.mp3', '2024-03-02 09:15:00', 0, 0, 0, 0);

INSERT INTO audio_lessons VALUES (2, 'asking for directions',
'Tom: Excuse me, where is the train station?
Woman: Go straight on and turn left at the bank.
Tom: Is it far?
Woman: No, it''s about five minutes on foot.
Tom: Great. Thanks a lot!
Woman: You''re welcome.',
'<b>go straight on</b>: keep walking in the same direction<br><b>turn left</b>: go to the left<br><b>on foot</b>: walking',
'[{"id":"8","title":"Imperatives","sentence":"<b>Go</b> straight on and <b>turn</b> left."}]',
'["4","5"]', '["Accent: British"]', 'lesson2.mp3', '2024-03-05 17:40:00', 0, 0, 0, 0);

INSERT INTO audio_lessons VALUES (3, 'a new job',
'Mark: Hi Lucy, I heard you started a new job.
Lucy: Yes, I''ve been working at a bank since May.
Mark: How do you like it?
Lucy: I love it. My colleagues are really friendly, but I have to get up at six.
Mark: That''s early! How do you get there?
Lucy: I usually take the bus, but when it rains my dad drives me.',
'<b>colleague</b>: a person you work with<br><b>get up</b>: leave your bed in the morning<br><b>since</b>: from a time in the past until now',
'[{"id":"14","title":"Present perfect continuous","sentence":"I <b>have been working</b> at a bank since May."},{"id":"2","title":"Adverbs of frequency","sentence":"I <b>usually</b> take the bus."}]',
'["6","7","8"]', '[""]', 'lesson3.mp3', '2024-04-11 08:00:00', 0, 0, 0, 0);

INSERT INTO audio_lessons VALUES (4, 'planning a weekend trip',
'Sara: What are you doing this weekend?
Ben: Nothing yet. Why?
Sara: I''m going to visit the lake. Do you want to come?
Ben: Sounds good! How are we getting there?
Sara: We could rent bikes. It''s only twenty kilometres.
Ben: OK, but if it rains, we''ll take the train.',
'<b>rent</b>: pay money to use something for a short time<br><b>sounds good</b>: I like that idea<br><b>kilometre</b>: one thousand metres',
'[{"id":"21","title":"Be going to","sentence":"I <b>am going to</b> visit the lake."},{"id":"17","title":"First conditional","sentence":"If it <b>rains</b>, we <b>will take</b> the train."}]',
'["9","10"]', '["Accent: British"]', 'lesson4.mp3', '2024-05-20 12:30:00', 0, 0, 0, 0);

INSERT INTO audio_lessons VALUES (5, 'dinner with grandparents',
'Grandma: Come in, dinner is almost ready.
Emma: It smells wonderful! What did you cook?
Grandma: Chicken soup and apple pie, your favourite.
Grandpa: Sit next to me, Emma. How is school?
Emma: It''s fine. We had a maths test yesterday and I got an A.
Grandpa: Well done! Your mother was good at maths too.',
'<b>almost</b>: nearly, not completely<br><b>favourite</b>: the one you like best<br><b>well done</b>: said when somebody did something good',
'[{"id":"6","title":"Past simple","sentence":"We <b>had</b> a maths test yesterday and I <b>got</b> an A."}]',
'["11","12"]', '["Accent: American"]', 'lesson5.mp3', '2024-06-01 19:05:00', 0, 0, 0, 0);

INSERT INTO audio_questions VALUES (1, 'What does Anna order to drink?', '["A small latte","A large tea","An orange juice"]', 'A small latte');
INSERT INTO audio_questions VALUES (2, 'What does she eat?', '["A sandwich","A blueberry muffin","A cookie"]', 'A blueberry muffin');
INSERT INTO audio_questions VALUES (3, 'How much does she pay?', '["$4.50","$5.00","$5.50"]', '$5.50');
INSERT INTO audio_questions VALUES (4, 'Where does Tom want to go?', '["To the bank","To the train station","To the bus stop"]', 'To the train station');
INSERT INTO audio_questions VALUES (5, 'How long does it take on foot?', '["About five minutes","About fifteen minutes","About an hour"]', 'About five minutes');
INSERT INTO audio_questions VALUES (6, 'Where does Lucy work?', '["At a school","At a bank","At a shop"]', 'At a bank');
INSERT INTO audio_questions VALUES (7, 'What time does she get up?', '["At six","At seven","At eight"]', 'At six');
INSERT INTO audio_questions VALUES (8, 'How does she go to work when it rains?', '["By bus","By train","Her dad drives her"]', 'Her dad drives her');
INSERT INTO audio_questions VALUES (9, 'Where is Sara going?', '["To the sea","To the lake","To the mountains"]', 'To the lake');
INSERT INTO audio_questions VALUES (10, 'How will they travel if it rains?', '["By bike","By car","By train"]', 'By train');
INSERT INTO audio_questions VALUES (11, 'What did Grandma cook?', '["Fish and chips","Chicken soup and apple pie","Pizza"]', 'Chicken soup and apple pie');
INSERT INTO audio_questions VALUES (12, 'What mark did Emma get?', '["An A","A B","A C"]', 'An A');

-- Lessons of each category, shown in ORDERING order (not by lesson id).
INSERT INTO cat_dl VALUES (1, 2, 1);
INSERT INTO cat_dl VALUES (1, 1, 2);
INSERT INTO cat_dl VALUES (2, 4, 1);
INSERT INTO cat_dl VALUES (2, 3, 2);
INSERT INTO cat_dl VALUES (2, 5, 3);
INSERT INTO cat_dl VALUES (3, 5, 1);
