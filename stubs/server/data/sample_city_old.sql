-- The same city (示例市, "sample") in the older modules' schema (cn.zaltador.metro.train.db.TrainDBHelper):
-- run after sample_city.sql in the same database, it turns that script's tables into the old ones.
--   station  : one row per station and line (cname, lineid), pm = position on the line, transfer = 1 at an
--              interchange, kind = 1 on a loop line (TrainDBManager.handleTransfer goes round the shorter way),
--              pretime / nexttime = minutes to the previous / next stop, prelength / nextlength = km (grid
--              distance), stationinfo = first/last train "a|b" (towards the last | the first station), x, y = the map point, begin_* / end_* = tap box,
--              m_* = marker point (map picture units, the picture decoded at half size), lat / lot.
--   line     : lineid, linename, lineinfo (the loop 3号线 once: its 内环 direction, 外环 left out).
--   exitinfo : cname, exitname, addr (a line break where the new schema has <br>); fare: sstation, estation, fare (unchanged).
--   info     : dbname, lastdate (the server writes the data version into lastdate)
-- The loop's last station lists its first again after it (pm 9 = pm 1): used for the times over the wrap, not kept..
ALTER TABLE station RENAME TO n_station;
ALTER TABLE line RENAME TO n_line;
CREATE TABLE n_path AS
  SELECT li.xid AS lineid, li.sid, li.pm, li.time, li.transfer, li.stime, li.etime, li.kind
  FROM lineinfo li
  WHERE li.iskt = 1 AND ((li.kind = 1 AND li.xid IN (1, 2)) OR (li.kind = 3 AND li.xid = 3));
CREATE TABLE line (lineid TEXT NOT NULL, linename TEXT NOT NULL, lineinfo TEXT);
INSERT INTO line SELECT CAST(lineid AS TEXT), replace(linename, '内环', ''), lineinfo FROM n_line WHERE lineid IN (1, 2, 3);
CREATE TABLE station (cname TEXT NOT NULL, lineid TEXT NOT NULL, pname TEXT, aname TEXT, exitinfo TEXT,
  lat TEXT, lot TEXT, x TEXT, y TEXT, nexttime INTEGER, pretime INTEGER, nextlength REAL, prelength REAL,
  pm INTEGER, stationinfo TEXT, transfer INTEGER, kind INTEGER,
  begin_x REAL, begin_y REAL, end_x REAL, end_y REAL, m_x REAL, m_y REAL);
INSERT INTO station
  SELECT s.zhan, CAST(p.lineid AS TEXT), s.ezhan, s.s_ezhan,
    coalesce((SELECT group_concat(e.exitname, ' ') FROM exitinfo e WHERE e.cname = s.zhan), ''),
    CAST(s.yzhanbd AS TEXT), CAST(s.xzhanbd AS TEXT), CAST(s.m_x AS TEXT), CAST(s.m_y AS TEXT),
    coalesce((SELECT n.time FROM n_path n WHERE n.lineid = p.lineid AND n.pm = p.pm + 1), p.time) - p.time,
    CASE WHEN p.pm = 1 THEN 0 ELSE p.time - (SELECT n.time FROM n_path n WHERE n.lineid = p.lineid AND n.pm = p.pm - 1) END,
    coalesce((SELECT round(abs(t.xzhanbd - s.xzhanbd) * 95.8 + abs(t.yzhanbd - s.yzhanbd) * 111.2, 2)
      FROM n_path n JOIN n_station t ON t.sid = n.sid WHERE n.lineid = p.lineid AND n.pm = p.pm + 1), 0),
    coalesce((SELECT round(abs(t.xzhanbd - s.xzhanbd) * 95.8 + abs(t.yzhanbd - s.yzhanbd) * 111.2, 2)
      FROM n_path n JOIN n_station t ON t.sid = n.sid WHERE n.lineid = p.lineid AND n.pm = p.pm - 1), 0),
    p.pm,
    -- first/last train towards the line's last station | towards its first (the loop: 内环 | 外环)
    coalesce(p.stime || '/' || p.etime, '') || '|' || coalesce((SELECT b.stime || '/' || b.etime FROM lineinfo b
      WHERE b.sid = p.sid AND ((p.kind = 1 AND b.xid = p.lineid AND b.kind = 2) OR (p.kind = 3 AND b.xid = 4 AND b.kind = 3))
      ORDER BY b.pm LIMIT 1), ''),
    p.transfer, CASE WHEN p.kind = 3 THEN 1 ELSE 0 END,
    s.begin_x, s.begin_y, s.end_x, s.end_y, s.m_x, s.m_y
  FROM n_path p JOIN n_station s ON s.sid = p.sid
  -- a loop lists its first station again after its last (for the time over the wrap): one row is kept
  WHERE p.pm < (SELECT max(pm) FROM n_path n WHERE n.lineid = p.lineid) OR p.kind <> 3
  ORDER BY p.lineid, p.pm;
UPDATE exitinfo SET addr = replace(addr, '<br>', char(10));
CREATE TABLE info (dbname TEXT NOT NULL, lastdate TEXT);
INSERT INTO info VALUES ('示例市', '');
DROP TABLE n_path;
DROP TABLE n_station;
DROP TABLE n_line;
DROP TABLE lineinfo;
DROP TABLE transfer;
