-- Sample city data set for cn.zaltador.metro.metroview.db.MetroDB (fictional city).
-- City: 示例市, ecity = "sample" (contains no "_", because MetroMap splits directory names on "_").
-- Install (MetroMap.findMapAndDataPath): <getExternalFilesDir(null)>/Metro/data/sample_<timestamp>/
--   holding the SQLite file built from this script, named exactly "sample_<timestamp>" (no extension),
--   and the map image, whose file name must contain "version" (e.g. "version2.png").
-- MAP IMAGE: 2000 x 1500 px. m_x, m_y, begin_x, begin_y, end_x, end_y are stored in HALF-image units
--   (MetroMapView multiplies them by 2), so here m_x is in 0..1000 and m_y in 0..750.
--   m_x/m_y = station dot, begin_*/end_* = tap box (top-left, bottom-right) around dot and label.
-- xzhanbd = longitude, yzhanbd = latitude (BD-09 style, around 114.30E 30.58N).
--
-- Network: 1号线 (lineid 1, west-east), 2号线 (lineid 2, north-south), crossing at 中心广场 (sid 5).
--   Loop 3号线 as two lines, one per direction: 3号线内环 (lineid 3, counter-clockwise on the map) and
--   3号线外环 (lineid 4, clockwise). The route search strips 内环/外环 to tell they are the same line.
--   Loop interchanges: 西门, 东门 (with 1号线) and 北门, 南门 (with 2号线).
-- Conventions used by MetroDB:
--   * one station row (sid) per physical station, shared by all lines through it.
--   * lineinfo.kind: 1 and 2 = the two directions of an ordinary line (kind 2 lists the stations in
--     reverse), 3 = loop direction. pm = 1..n without gaps per (xid, kind). A loop lists its first
--     station again at pm n+1 (江滩 at pm 1 and pm 9) so that a ride over the wrap is timed right.
--   * lineinfo.time = minutes from pm 1 of that direction, a leg takes end.time - start.time.
--   * lineinfo.stime / etime = first / last train at that station and direction, "HH:MM".
--   * lineinfo.transfer = 1 on every line through an interchange. The route search also only uses
--     stations listed in transfer.stationid as interchanges.
--   * transfer: lineid1 = line ridden into the station, lineid2 = line boarded. preStationId /
--     nextStationId = stop before / after the interchange, 0/0 = default row for that line pair.
--     time in minutes (-1 = transfer not allowed, no row = 4 min). remark = JSON array, type 1 = position.
--   * fare: looked up by station NAMES, directed (sstation -> estation), no row gives 0. Every ordered
--     pair of distinct stations is present. Fares follow shortest track distance: up to 9 km 2 yuan,
--     9-14 km 3, 14-21 km 4 (no pair here is longer).
--   * iskt = 1 means opened (station, line and lineinfo rows). line.lineType 1 = metro
--     (2 = airport line: drawn grey, its transfer time and its stretch of fare are left out).
--   * ezhan = full pinyin without spaces (matched with LIKE against the keyword's pinyin),
--     s_ezhan = pinyin initials.
--
-- EXPECTED ROUTE, for a test: MetroDB.queryTransfer(枫林路 (sid 2, 1号线), 大学城 (sid 14, 2号线)).
--   Only cName of the two Station arguments is used. The lineStationListAll cache must be filled first
--   (MetroDB.queryStationByLineIdAll(), as MetroMap.initDB does), because queryStationByLineId only
--   reads that cache. The other caches fill themselves.
--   Result list size 2. result[0]:
--     one transfer, at 中心广场 (1号线 -> 2号线), transferDataList.size = 1, transferTime 3,
--       remarkType1 = "站厅换乘，按2号线指引前往地下三层", preStation 文化宫, nextStation 南湖
--     leg 1: 1号线 kind 1, 枫林路 (pm 2, time 3) -> 中心广场 (pm 5, time 10), via 西门, 文化宫,
--       directionStation 科技城
--     leg 2: 2号线 kind 1, 中心广场 (pm 4, time 8) -> 大学城 (pm 7, time 15), via 南湖, 南门,
--       directionStation 南郊
--     totalTime = (10 - 3) + 3 + (15 - 8) = 17 min, transferTimes = 3, totalStation = 6,
--     price = 3.0 (fare row 枫林路 -> 大学城, shortest track distance 10.6 km)
--   result[1]: 西门 (1号线 -> 3号线内环, 4 min) then 南门 (3号线内环 -> 2号线, 4 min),
--     totalTime = 3 + 4 + 6 + 4 + 3 = 20, totalStation = 4, price = 3.0
--   Other checks: 西山 -> 科技城 gives one direct 1号线 plan, 18 min, price 4.0. 科技城 -> 体育中心 uses the
--     platform-specific row at 东门 (1号线 -> 3号线外环, pre 科技城, next 体育中心): 1 min, total 8, price 2.0.

CREATE TABLE station (sid INTEGER PRIMARY KEY, zhan TEXT NOT NULL, ezhan TEXT, s_ezhan TEXT, iskt INTEGER NOT NULL DEFAULT 1, xzhanbd REAL, yzhanbd REAL, begin_x REAL, begin_y REAL, end_x REAL, end_y REAL, m_x REAL, m_y REAL);
CREATE TABLE line (lineid INTEGER PRIMARY KEY, linename TEXT NOT NULL, shortname TEXT, lineinfo TEXT, line_color TEXT, iskt INTEGER NOT NULL DEFAULT 1, lineType INTEGER NOT NULL DEFAULT 1, rank INTEGER);
CREATE TABLE lineinfo (xid INTEGER NOT NULL, sid INTEGER NOT NULL, kind INTEGER NOT NULL, pm INTEGER NOT NULL, transfer INTEGER NOT NULL DEFAULT 0, stime TEXT, etime TEXT, time INTEGER NOT NULL, iskt INTEGER NOT NULL DEFAULT 1);
CREATE TABLE transfer (stationid INTEGER NOT NULL, lineid1 INTEGER NOT NULL, lineid2 INTEGER NOT NULL, preStationId INTEGER NOT NULL DEFAULT 0, nextStationId INTEGER NOT NULL DEFAULT 0, time INTEGER NOT NULL, remark TEXT);
CREATE TABLE fare (sstation TEXT NOT NULL, estation TEXT NOT NULL, fare REAL NOT NULL);
CREATE TABLE exitinfo (cname TEXT NOT NULL, exitname TEXT, addr TEXT);

-- sid, zhan, ezhan, s_ezhan, iskt, xzhanbd(lon), yzhanbd(lat), begin_x, begin_y, end_x, end_y, m_x, m_y
INSERT INTO station VALUES
(1,'西山','xishan','xs',1,114.202676,30.58,66.0,361.0,94.0,403.0,80.0,375.0),
(2,'枫林路','fenglinlu','fll',1,114.230483,30.58,182.0,361.0,218.0,403.0,200.0,375.0),
(3,'西门','ximen','xm',1,114.25829,30.58,306.0,361.0,334.0,403.0,320.0,375.0),
(4,'文化宫','wenhuagong','whg',1,114.279145,30.58,392.0,347.0,428.0,389.0,410.0,375.0),
(5,'中心广场','zhongxinguangchang','zxgc',1,114.3,30.58,476.0,361.0,562.0,403.0,500.0,375.0),
(6,'人民医院','renminyiyuan','rmyy',1,114.320855,30.58,566.0,347.0,614.0,389.0,590.0,375.0),
(7,'东门','dongmen','dm',1,114.34171,30.58,666.0,361.0,694.0,403.0,680.0,375.0),
(8,'科技城','kejicheng','kjc',1,114.371834,30.58,792.0,361.0,828.0,403.0,810.0,375.0),
(9,'火车北站','huochebeizhan','hcbz',1,114.3,30.643063,486.0,46.0,562.0,74.0,500.0,60.0),
(10,'北门','beimen','bm',1,114.3,30.616036,486.0,181.0,540.0,209.0,500.0,195.0),
(11,'解放路','jiefanglu','jfl',1,114.3,30.598018,486.0,271.0,551.0,299.0,500.0,285.0),
(12,'南湖','nanhu','nh',1,114.3,30.561982,486.0,451.0,540.0,479.0,500.0,465.0),
(13,'南门','nanmen','nm',1,114.3,30.543964,486.0,541.0,540.0,569.0,500.0,555.0),
(14,'大学城','daxuecheng','dxc',1,114.3,30.527948,486.0,621.0,551.0,649.0,500.0,635.0),
(15,'南郊','nanjiao','nj',1,114.3,30.513934,486.0,691.0,540.0,719.0,500.0,705.0),
(16,'江滩','jiangtan','jt',1,114.329429,30.605425,613.0,234.0,667.0,262.0,627.0,248.0),
(17,'体育中心','tiyuzhongxin','tyzx',1,114.329429,30.554575,613.0,488.0,689.0,516.0,627.0,502.0),
(18,'图书馆','tushuguan','tsg',1,114.270571,30.554575,322.0,488.0,387.0,516.0,373.0,502.0),
(19,'动物园','dongwuyuan','dwy',1,114.270571,30.605425,322.0,234.0,387.0,262.0,373.0,248.0);

INSERT INTO line VALUES
(1,'1号线','1','西山—科技城，全程约18分钟','#E4002B',1,1,1),
(2,'2号线','2','火车北站—南郊，全程约17分钟','#0072CE',1,1,2),
(3,'3号线内环','3','环线，逆时针运行，江滩始发，一圈约24分钟','#00A651',1,1,3),
(4,'3号线外环','3','环线，顺时针运行，江滩始发，一圈约24分钟','#00A651',1,1,4);

-- xid, sid, kind, pm, transfer, stime, etime, time, iskt
INSERT INTO lineinfo VALUES
(1,1,1,1,0,'06:00','22:30',0,1),
(1,2,1,2,0,'06:03','22:33',3,1),
(1,3,1,3,1,'06:06','22:36',6,1),
(1,4,1,4,0,'06:08','22:38',8,1),
(1,5,1,5,1,'06:10','22:40',10,1),
(1,6,1,6,0,'06:12','22:42',12,1),
(1,7,1,7,1,'06:14','22:44',14,1),
(1,8,1,8,0,'06:18','22:48',18,1);
INSERT INTO lineinfo VALUES
(1,8,2,1,0,'06:05','22:35',0,1),
(1,7,2,2,1,'06:09','22:39',4,1),
(1,6,2,3,0,'06:11','22:41',6,1),
(1,5,2,4,1,'06:13','22:43',8,1),
(1,4,2,5,0,'06:15','22:45',10,1),
(1,3,2,6,1,'06:17','22:47',12,1),
(1,2,2,7,0,'06:20','22:50',15,1),
(1,1,2,8,0,'06:23','22:53',18,1);
INSERT INTO lineinfo VALUES
(2,9,1,1,0,'06:10','22:40',0,1),
(2,10,1,2,1,'06:14','22:44',4,1),
(2,11,1,3,0,'06:16','22:46',6,1),
(2,5,1,4,1,'06:18','22:48',8,1),
(2,12,1,5,0,'06:20','22:50',10,1),
(2,13,1,6,1,'06:22','22:52',12,1),
(2,14,1,7,0,'06:25','22:55',15,1),
(2,15,1,8,0,'06:27','22:57',17,1);
INSERT INTO lineinfo VALUES
(2,15,2,1,0,'06:15','22:45',0,1),
(2,14,2,2,0,'06:17','22:47',2,1),
(2,13,2,3,1,'06:20','22:50',5,1),
(2,12,2,4,0,'06:22','22:52',7,1),
(2,5,2,5,1,'06:24','22:54',9,1),
(2,11,2,6,0,'06:26','22:56',11,1),
(2,10,2,7,1,'06:28','22:58',13,1),
(2,9,2,8,0,'06:32','23:02',17,1);
INSERT INTO lineinfo VALUES
(3,16,3,1,0,'06:20','22:00',0,1),
(3,10,3,2,1,'06:23','22:03',3,1),
(3,19,3,3,0,'06:26','22:06',6,1),
(3,3,3,4,1,'06:29','22:09',9,1),
(3,18,3,5,0,'06:32','22:12',12,1),
(3,13,3,6,1,'06:35','22:15',15,1),
(3,17,3,7,0,'06:38','22:18',18,1),
(3,7,3,8,1,'06:41','22:21',21,1),
(3,16,3,9,0,'06:44','22:24',24,1);
INSERT INTO lineinfo VALUES
(4,16,3,1,0,'06:20','22:00',0,1),
(4,7,3,2,1,'06:23','22:03',3,1),
(4,17,3,3,0,'06:26','22:06',6,1),
(4,13,3,4,1,'06:29','22:09',9,1),
(4,18,3,5,0,'06:32','22:12',12,1),
(4,3,3,6,1,'06:35','22:15',15,1),
(4,19,3,7,0,'06:38','22:18',18,1),
(4,10,3,8,1,'06:41','22:21',21,1),
(4,16,3,9,0,'06:44','22:24',24,1);

-- stationid, lineid1 (from), lineid2 (to), preStationId, nextStationId, time, remark
INSERT INTO transfer VALUES
(5,1,2,0,0,3,'[{"type":1,"data":{"position":"站厅换乘，按2号线指引前往地下三层"}}]'),
(5,2,1,0,0,3,'[{"type":1,"data":{"position":"站厅换乘，按1号线指引前往地下二层"}}]'),
(3,1,3,0,0,4,NULL),
(3,3,1,0,0,4,NULL),
(3,1,4,0,0,4,NULL),
(3,4,1,0,0,4,NULL),
(7,1,3,0,0,4,NULL),
(7,3,1,0,0,4,NULL),
(7,1,4,0,0,4,NULL),
(7,4,1,0,0,4,NULL),
(10,2,3,0,0,4,NULL),
(10,3,2,0,0,4,NULL),
(10,2,4,0,0,4,NULL),
(10,4,2,0,0,4,NULL),
(13,2,3,0,0,4,NULL),
(13,3,2,0,0,4,NULL),
(13,2,4,0,0,4,NULL),
(13,4,2,0,0,4,NULL),
(7,1,4,8,17,1,'[{"type":1,"data":{"position":"同站台换乘"}}]');

-- fare(sstation, estation, fare): one row per unordered pair here, mirrored below (lookup is directed)
INSERT INTO fare VALUES
('西山','枫林路',2.0),
('西山','西门',2.0),
('西山','文化宫',2.0),
('西山','中心广场',3.0),
('西山','人民医院',3.0),
('西山','东门',3.0),
('西山','科技城',4.0),
('西山','火车北站',4.0),
('西山','北门',3.0),
('西山','解放路',3.0),
('西山','南湖',3.0),
('西山','南门',3.0),
('西山','大学城',3.0),
('西山','南郊',4.0),
('西山','江滩',4.0),
('西山','体育中心',4.0),
('西山','图书馆',2.0),
('西山','动物园',2.0),
('枫林路','西门',2.0),
('枫林路','文化宫',2.0),
('枫林路','中心广场',2.0),
('枫林路','人民医院',2.0),
('枫林路','东门',3.0),
('枫林路','科技城',3.0),
('枫林路','火车北站',3.0),
('枫林路','北门',2.0),
('枫林路','解放路',2.0),
('枫林路','南湖',2.0),
('枫林路','南门',2.0),
('枫林路','大学城',3.0),
('枫林路','南郊',3.0),
('枫林路','江滩',3.0),
('枫林路','体育中心',3.0),
('枫林路','图书馆',2.0),
('枫林路','动物园',2.0),
('西门','文化宫',2.0),
('西门','中心广场',2.0),
('西门','人民医院',2.0),
('西门','东门',2.0),
('西门','科技城',3.0),
('西门','火车北站',3.0),
('西门','北门',2.0),
('西门','解放路',2.0),
('西门','南湖',2.0),
('西门','南门',2.0),
('西门','大学城',2.0),
('西门','南郊',3.0),
('西门','江滩',3.0),
('西门','体育中心',3.0),
('西门','图书馆',2.0),
('西门','动物园',2.0),
('文化宫','中心广场',2.0),
('文化宫','人民医院',2.0),
('文化宫','东门',2.0),
('文化宫','科技城',2.0),
('文化宫','火车北站',2.0),
('文化宫','北门',2.0),
('文化宫','解放路',2.0),
('文化宫','南湖',2.0),
('文化宫','南门',2.0),
('文化宫','大学城',2.0),
('文化宫','南郊',3.0),
('文化宫','江滩',3.0),
('文化宫','体育中心',3.0),
('文化宫','图书馆',2.0),
('文化宫','动物园',2.0),
('中心广场','人民医院',2.0),
('中心广场','东门',2.0),
('中心广场','科技城',2.0),
('中心广场','火车北站',2.0),
('中心广场','北门',2.0),
('中心广场','解放路',2.0),
('中心广场','南湖',2.0),
('中心广场','南门',2.0),
('中心广场','大学城',2.0),
('中心广场','南郊',2.0),
('中心广场','江滩',2.0),
('中心广场','体育中心',2.0),
('中心广场','图书馆',2.0),
('中心广场','动物园',2.0),
('人民医院','东门',2.0),
('人民医院','科技城',2.0),
('人民医院','火车北站',2.0),
('人民医院','北门',2.0),
('人民医院','解放路',2.0),
('人民医院','南湖',2.0),
('人民医院','南门',2.0),
('人民医院','大学城',2.0),
('人民医院','南郊',3.0),
('人民医院','江滩',2.0),
('人民医院','体育中心',2.0),
('人民医院','图书馆',3.0),
('人民医院','动物园',3.0),
('东门','科技城',2.0),
('东门','火车北站',3.0),
('东门','北门',2.0),
('东门','解放路',2.0),
('东门','南湖',2.0),
('东门','南门',2.0),
('东门','大学城',2.0),
('东门','南郊',3.0),
('东门','江滩',2.0),
('东门','体育中心',2.0),
('东门','图书馆',3.0),
('东门','动物园',3.0),
('科技城','火车北站',3.0),
('科技城','北门',3.0),
('科技城','解放路',2.0),
('科技城','南湖',2.0),
('科技城','南门',3.0),
('科技城','大学城',3.0),
('科技城','南郊',3.0),
('科技城','江滩',2.0),
('科技城','体育中心',2.0),
('科技城','图书馆',3.0),
('科技城','动物园',3.0),
('火车北站','北门',2.0),
('火车北站','解放路',2.0),
('火车北站','南湖',2.0),
('火车北站','南门',3.0),
('火车北站','大学城',3.0),
('火车北站','南郊',4.0),
('火车北站','江滩',2.0),
('火车北站','体育中心',3.0),
('火车北站','图书馆',3.0),
('火车北站','动物园',2.0),
('北门','解放路',2.0),
('北门','南湖',2.0),
('北门','南门',2.0),
('北门','大学城',3.0),
('北门','南郊',3.0),
('北门','江滩',2.0),
('北门','体育中心',3.0),
('北门','图书馆',3.0),
('北门','动物园',2.0),
('解放路','南湖',2.0),
('解放路','南门',2.0),
('解放路','大学城',2.0),
('解放路','南郊',3.0),
('解放路','江滩',2.0),
('解放路','体育中心',3.0),
('解放路','图书馆',3.0),
('解放路','动物园',2.0),
('南湖','南门',2.0),
('南湖','大学城',2.0),
('南湖','南郊',2.0),
('南湖','江滩',3.0),
('南湖','体育中心',2.0),
('南湖','图书馆',2.0),
('南湖','动物园',3.0),
('南门','大学城',2.0),
('南门','南郊',2.0),
('南门','江滩',3.0),
('南门','体育中心',2.0),
('南门','图书馆',2.0),
('南门','动物园',3.0),
('大学城','南郊',2.0),
('大学城','江滩',3.0),
('大学城','体育中心',2.0),
('大学城','图书馆',2.0),
('大学城','动物园',3.0),
('南郊','江滩',3.0),
('南郊','体育中心',2.0),
('南郊','图书馆',2.0),
('南郊','动物园',3.0),
('江滩','体育中心',2.0),
('江滩','图书馆',3.0),
('江滩','动物园',2.0),
('体育中心','图书馆',2.0),
('体育中心','动物园',3.0),
('图书馆','动物园',2.0);
INSERT INTO fare (sstation, estation, fare) SELECT estation, sstation, fare FROM fare;

INSERT INTO exitinfo VALUES
('中心广场','A口','中心广场、市民之家<br>公交：1路、5路、K2路'),
('中心广场','B口','人民路、百货大楼<br>公交：3路、12路'),
('中心广场','C口','解放南路、市图书馆分馆<br>公交：7路、12路'),
('中心广场','D口','文化街'),
('火车北站','A口','火车北站南广场、长途汽车站<br>公交：1路、10路、机场大巴'),
('火车北站','B口','出租车候客区'),
('西门','A口','西门老街<br>公交：2路'),
('江滩','A口','江滩公园、轮渡码头<br>公交：6路、15路');
