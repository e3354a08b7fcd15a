create table tbl_settings (settingname text primary key, valuetxt text);
insert into tbl_settings values ('scinumber', '0');
insert into tbl_settings values ('decformat', '4');
insert into tbl_settings values ('priceupdate', '2024-01-01');
insert into tbl_settings values ('randomplay', '0');
insert into tbl_settings values ('contplay', '0');
insert into tbl_settings values ('rcur_title', '');
insert into tbl_settings values ('rdcur_track', '');

create table tbl_unitgroups (intgroup integer, fld_groupname text, intdisplay integer);
insert into tbl_unitgroups values (1, 'Length', 1);
insert into tbl_unitgroups values (2, 'Mass', 1);
insert into tbl_unitgroups values (3, 'Temperature', 1);
insert into tbl_unitgroups values (4, 'Volume', 1);
insert into tbl_unitgroups values (5, 'Area', 1);
insert into tbl_unitgroups values (37, 'Constants', 0);
insert into tbl_unitgroups values (38, 'Favorites', 1);

-- autonum: 1 shipped here, 1000 added through the Add/Edit Unit dialog, 2000 from the online update.
-- intconvert is the factor, or for temperatures the formula that the units page applies.
create table tbl_unitnames (autonum integer, intgroup integer, fld_txtunitname1 text, fld_txtunitname2 text,
  intconvert text, intdisplay integer, favorite integer default 0);
insert into tbl_unitnames values (1, 1, 'Inches to Centimeters', 'Centimeters', 2.54, 1, 0);
insert into tbl_unitnames values (1, 1, 'Feet to Meters', 'Meters', 0.3048, 1, 0);
insert into tbl_unitnames values (1, 1, 'Yards to Meters', 'Meters', 0.9144, 1, 0);
insert into tbl_unitnames values (1, 1, 'Kilometers to Meters', 'Meters', 1000, 1, 0);
insert into tbl_unitnames values (1, 2, 'Pounds to Kilograms', 'Kilograms', 0.45359237, 1, 0);
insert into tbl_unitnames values (1, 2, 'Ounces to Grams', 'Grams', 28.349523125, 1, 0);
insert into tbl_unitnames values (1, 2, 'Kilograms to Grams', 'Grams', 1000, 1, 0);
insert into tbl_unitnames values (1, 3, 'Celsius to Fahrenheit', 'Fahrenheit', '(9/5)*X + 32', 1, 0);
insert into tbl_unitnames values (1, 3, 'Kelvin to Celsius', 'Celsius', 'X - 273.15', 1, 0);
insert into tbl_unitnames values (1, 3, 'Kelvin to Fahrenheit', 'Fahrenheit', '(9/5)*(X - 273.15) + 32', 1, 0);
insert into tbl_unitnames values (1, 3, 'Celsius to Rankine', 'Rankine', '(9/5)*(X + 273.15)', 1, 0);
insert into tbl_unitnames values (1, 4, 'Gallons (US) to Liters', 'Liters', 3.785411784, 1, 0);
insert into tbl_unitnames values (1, 4, 'Liters to Milliliters', 'Milliliters', 1000, 1, 0);
insert into tbl_unitnames values (1, 5, 'Acres to Square Meters', 'Square Meters', 4046.8564224, 1, 0);
insert into tbl_unitnames values (1, 5, 'Square Feet to Square Meters', 'Square Meters', 0.09290304, 1, 0);
insert into tbl_unitnames values (1, 37, 'Pi', '', 3.14159265358979, 1, 0);
insert into tbl_unitnames values (1, 37, 'Speed of Light (m/s)', '', 299792458, 1, 0);
insert into tbl_unitnames values (1, 37, 'Standard Gravity (m/s2)', '', 9.80665, 1, 0);

create view vw_userdefined as select fld_txtunitname1, intconvert, intgroup from tbl_unitnames
  where autonum = 1000 order by fld_txtunitname1;

create table tbl_radio (iautoid integer primary key, country text, category text, location text, favorite text,
  station text, device text, year text, duration text, album text, artist text);
insert into tbl_radio values (1, 'NZ', 'News', 'City News Radio', '0', 'http://radio.example/news.mp3', 'stream', '2020', 'live', 'News', 'City News');
insert into tbl_radio values (2, 'AU', 'Music', 'Coast Music FM', '0', 'http://radio.example/coast.m3u', 'stream', '2019', 'live', 'Music', 'Coast FM');
insert into tbl_radio values (3, 'UK', 'Talk', 'Talk Radio One', '0', 'http://radio.example/talk.mp3', 'stream', '2021', 'live', 'Talk', 'Talk One');
