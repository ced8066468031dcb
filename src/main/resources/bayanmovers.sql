-- Database of the trucking program: every table the entities and the program's SQL use, the
-- application's database user and the rows the program needs to start and be used.
-- Load it with:  mysql -uroot < src/main/resources/bayanmovers.sql   (it drops and recreates the database)
DROP DATABASE IF EXISTS bayanmovers;
CREATE DATABASE bayanmovers CHARACTER SET utf8mb4;
USE bayanmovers;

CREATE TABLE `system` (
  SystemID INT AUTO_INCREMENT PRIMARY KEY,
  Version VARCHAR(10) NOT NULL,
  CreatedID VARCHAR(15), CreatedDate DATETIME, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE site (
  SiteCode VARCHAR(15) PRIMARY KEY,
  SiteName VARCHAR(45),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE usergroup (
  UserGroupCode VARCHAR(15) PRIMARY KEY,
  Description VARCHAR(45),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE usergroupright (
  UserGroupCode VARCHAR(15) NOT NULL,
  RightName VARCHAR(100) NOT NULL,
  PRIMARY KEY (UserGroupCode, RightName),
  FOREIGN KEY (UserGroupCode) REFERENCES usergroup (UserGroupCode) ON DELETE CASCADE
);

CREATE TABLE `user` (
  UserCode VARCHAR(15) PRIMARY KEY,
  UserName VARCHAR(45) NOT NULL,
  Password VARCHAR(45) NOT NULL,
  UserGroupCode VARCHAR(15),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (UserGroupCode) REFERENCES usergroup (UserGroupCode)
);

CREATE TABLE series (
  Prefix VARCHAR(15) PRIMARY KEY,
  LastNo INT NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE transactiontype (
  TransactionTypeCode VARCHAR(15) PRIMARY KEY,
  Description VARCHAR(45),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE customer (
  CustomerCode VARCHAR(15) PRIMARY KEY,
  CustomerName VARCHAR(100) NOT NULL,
  Type CHAR(1) NOT NULL DEFAULT 'C',
  StatementCode VARCHAR(9),
  PhoneNo4 VARCHAR(45),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE employee (
  EmployeeCode VARCHAR(15) PRIMARY KEY,
  EmployeeName VARCHAR(100) NOT NULL,
  Position CHAR(1) NOT NULL DEFAULT 'D',
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE salesman (
  SalesmanCode VARCHAR(15) PRIMARY KEY,
  SalesmanName VARCHAR(100) NOT NULL,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE supplier (
  SupplierCode VARCHAR(15) PRIMARY KEY,
  SupplierName VARCHAR(100) NOT NULL,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE bank (
  BankCode VARCHAR(15) PRIMARY KEY,
  BankName VARCHAR(100) NOT NULL,
  Branch VARCHAR(100),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE brand (
  BrandCode VARCHAR(15) PRIMARY KEY,
  Brand VARCHAR(45) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE unitofmeasure (
  UnitCode VARCHAR(15) PRIMARY KEY,
  Description VARCHAR(45) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE itemgroup (
  ItemGroupCode VARCHAR(15) PRIMARY KEY,
  ItemGroupDesc VARCHAR(45) NOT NULL,
  Inventory INT NOT NULL DEFAULT 2,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE item (
  ItemCode VARCHAR(15) PRIMARY KEY,
  ItemDesc VARCHAR(100) NOT NULL,
  ItemSpecs VARCHAR(100),
  Size VARCHAR(45),
  ItemGroupCode VARCHAR(15) NOT NULL,
  Type VARCHAR(15),
  SellingPrice DOUBLE NOT NULL DEFAULT 0,
  StockLevel DOUBLE NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (ItemGroupCode) REFERENCES itemgroup (ItemGroupCode),
  FOREIGN KEY (Type) REFERENCES brand (BrandCode)
);

CREATE TABLE vehiclegroup (
  VehicleGroupCode VARCHAR(15) PRIMARY KEY,
  VehicleGroupName VARCHAR(45) NOT NULL,
  Consumption DOUBLE NOT NULL DEFAULT 0,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE vehicle (
  VehicleNo VARCHAR(15) PRIMARY KEY,
  Description VARCHAR(45) NOT NULL,
  VehicleGroupCode VARCHAR(15) NOT NULL,
  PriceLevel DOUBLE,
  Category CHAR(1),
  Size VARCHAR(45),
  PlateNo VARCHAR(15),
  EngineNo VARCHAR(15),
  AcquisitionDate DATETIME,
  OriginalMileage DOUBLE,
  Rate DOUBLE,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  TripsPerDay INT,
  TripsPerMonth INT,
  KmRun DOUBLE,
  TargetRevenue DOUBLE,
  ChangeOilDate DATETIME,
  ChangeOil DOUBLE,
  OperationalDay INT,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (VehicleGroupCode) REFERENCES vehiclegroup (VehicleGroupCode)
);

CREATE TABLE truckdowntime (
  TruckDowntimeID INT AUTO_INCREMENT PRIMARY KEY,
  VehicleNo VARCHAR(15) NOT NULL,
  FromDate DATE NOT NULL,
  ToDate DATE,
  Status VARCHAR(30) NOT NULL,
  Remarks VARCHAR(200),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (VehicleNo) REFERENCES vehicle (VehicleNo)
);

CREATE TABLE maintenance (
  MaintenanceID INT AUTO_INCREMENT PRIMARY KEY,
  VehicleNo VARCHAR(15) NOT NULL,
  MaintenanceDate DATE NOT NULL,
  CurrentMileage DOUBLE,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (VehicleNo) REFERENCES vehicle (VehicleNo)
);

CREATE TABLE rate (
  RateNo INT AUTO_INCREMENT PRIMARY KEY,
  CustomerCode1 VARCHAR(15) NOT NULL,
  CustomerCode2 VARCHAR(15) NOT NULL,
  Price1 DOUBLE, Price2 DOUBLE, Price3 DOUBLE, Price4 DOUBLE, Price5 DOUBLE,
  Price6 DOUBLE, Price7 DOUBLE, Price8 DOUBLE, Price9 DOUBLE, Price10 DOUBLE,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (CustomerCode1) REFERENCES customer (CustomerCode),
  FOREIGN KEY (CustomerCode2) REFERENCES customer (CustomerCode)
);

-- The truck's trips, one row per leg; written by the dispatch side, read by bookings and reports.
CREATE TABLE daily (
  DfaID INT AUTO_INCREMENT PRIMARY KEY,
  VehicleNo VARCHAR(15) NOT NULL,
  EmployeeCode VARCHAR(15) NOT NULL,
  Status CHAR(1) NOT NULL DEFAULT 'N',
  Date DATE NOT NULL,
  BreakTime DOUBLE,
  LocationFrom VARCHAR(15),
  LocationTo VARCHAR(15),
  TravelStart TIME,
  TravelFinish TIME,
  TravelTime DOUBLE,
  PreviousMileage DOUBLE,
  CurrentMileage DOUBLE,
  Kilometers DOUBLE,
  LoadStart TIME,
  LoadFinish TIME,
  LoadingTime DOUBLE,
  WaitingTime DOUBLE,
  Remarks VARCHAR(200),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (VehicleNo) REFERENCES vehicle (VehicleNo),
  FOREIGN KEY (EmployeeCode) REFERENCES employee (EmployeeCode)
);

CREATE TABLE counter (
  CounterNo VARCHAR(15) PRIMARY KEY,
  CustomerCode VARCHAR(15) NOT NULL,
  SiteCode VARCHAR(15) NOT NULL,
  CounterDate DATE,
  FromDate DATE,
  ToDate DATE,
  PreparedBy VARCHAR(15),
  VehicleGroup VARCHAR(15),
  ControlNo VARCHAR(15),
  Amount DOUBLE NOT NULL DEFAULT 0,
  UpdateAmount DOUBLE NOT NULL DEFAULT 0,
  PaidAmount DOUBLE NOT NULL DEFAULT 0,
  Tat TINYINT(1) NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode),
  FOREIGN KEY (PreparedBy) REFERENCES `user` (UserCode),
  FOREIGN KEY (VehicleGroup) REFERENCES vehiclegroup (VehicleGroupCode)
);

CREATE TABLE bookingsummary (
  BookingNo VARCHAR(15) PRIMARY KEY,
  Site VARCHAR(15) NOT NULL,
  WaybillNo VARCHAR(15) NOT NULL,
  Remarks VARCHAR(200),
  Truck VARCHAR(15) NOT NULL,
  Driver VARCHAR(15) NOT NULL,
  Helper VARCHAR(15),
  BookingDate DATE NOT NULL,
  Type CHAR(1) NOT NULL,
  Tat TINYINT(1) NOT NULL DEFAULT 0,
  Vat TINYINT(1) NOT NULL DEFAULT 0,
  TotalDuration DOUBLE,
  TotalKilometers DOUBLE,
  TotalAmount DOUBLE,
  PaidAmount DOUBLE,
  CounterNo VARCHAR(15),
  Status CHAR(1) NOT NULL,
  BillTo VARCHAR(15) NOT NULL,
  Shipper VARCHAR(15),
  Rate DOUBLE,
  Stripping DOUBLE,
  Demurrage DOUBLE,
  VehiclePass DOUBLE,
  WaitingCharge DOUBLE,
  ScaleFee DOUBLE,
  Sop DOUBLE,
  Redelivery DOUBLE,
  UpdatedAmount DOUBLE,
  PrintCount INT NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (Site) REFERENCES site (SiteCode),
  FOREIGN KEY (Truck) REFERENCES vehicle (VehicleNo),
  FOREIGN KEY (Driver) REFERENCES employee (EmployeeCode),
  FOREIGN KEY (Helper) REFERENCES employee (EmployeeCode),
  FOREIGN KEY (CounterNo) REFERENCES counter (CounterNo) ON UPDATE CASCADE,
  FOREIGN KEY (BillTo) REFERENCES customer (CustomerCode),
  FOREIGN KEY (Shipper) REFERENCES customer (CustomerCode)
);

CREATE TABLE booking (
  BookingID INT AUTO_INCREMENT PRIMARY KEY,
  BookingNo VARCHAR(15) NOT NULL,
  Seq INT NOT NULL,
  Container VARCHAR(45),
  PadlockNo VARCHAR(45),
  Remarks VARCHAR(200),
  LocationFrom VARCHAR(15),
  LocationTo VARCHAR(15),
  Type CHAR(1) NOT NULL DEFAULT '',
  Amount DOUBLE,
  PaidAmount DOUBLE,
  Trip INT NOT NULL,
  Supermarket FLOAT,
  SoftLine FLOAT,
  Hardline FLOAT,
  Appointment1 DATETIME, Arrival1 DATETIME, Departure1 DATETIME, Demurrage1 DOUBLE,
  Arrival2 DATETIME, Departure2 DATETIME, Demurrage2 DOUBLE,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (BookingNo) REFERENCES bookingsummary (BookingNo),
  FOREIGN KEY (Trip) REFERENCES daily (DfaID)
);

-- A transmittal records the statements handed to a customer; customercounter holds its lines.
CREATE TABLE transmittal (
  TransmittalNo VARCHAR(15) PRIMARY KEY,
  CustomerCode VARCHAR(15) NOT NULL,
  TransmittalDate DATE NOT NULL,
  PreparedBy VARCHAR(15),
  Status CHAR(1) NOT NULL DEFAULT 'N',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (PreparedBy) REFERENCES `user` (UserCode)
);

CREATE TABLE customercounter (
  CustomerCounterID INT AUTO_INCREMENT PRIMARY KEY,
  TransmittalNo VARCHAR(15) NOT NULL,
  CounterNo VARCHAR(15) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (TransmittalNo) REFERENCES transmittal (TransmittalNo),
  FOREIGN KEY (CounterNo) REFERENCES counter (CounterNo) ON UPDATE CASCADE
);

CREATE TABLE purchasesummary (
  PurchaseNo VARCHAR(15) PRIMARY KEY,
  SupplierCode VARCHAR(15) NOT NULL,
  SiteCode VARCHAR(15) NOT NULL,
  PurchaseDate DATE NOT NULL,
  PreparedBy VARCHAR(15),
  Remarks VARCHAR(200),
  Status CHAR(1) NOT NULL DEFAULT 'N',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode),
  FOREIGN KEY (PreparedBy) REFERENCES `user` (UserCode)
);

CREATE TABLE purchase (
  PurchaseID INT AUTO_INCREMENT PRIMARY KEY,
  PurchaseNo VARCHAR(15) NOT NULL,
  ItemCode VARCHAR(15) NOT NULL,
  Quantity DOUBLE NOT NULL DEFAULT 0,
  Price DOUBLE NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (PurchaseNo) REFERENCES purchasesummary (PurchaseNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode)
);

-- Receiving (RR), petty cash (PC) and stock adjustment (AJ) documents; their lines are receiving.
CREATE TABLE receivingsummary (
  ReceivingNo VARCHAR(15) PRIMARY KEY,
  SupplierCode VARCHAR(15),
  SiteCode VARCHAR(15) NOT NULL,
  DocumentDate DATE NOT NULL,
  ReceiptNo VARCHAR(45),
  PreparedBy VARCHAR(15),
  Remarks VARCHAR(200),
  PaidAmount DOUBLE NOT NULL DEFAULT 0,
  Status CHAR(1) NOT NULL DEFAULT 'N',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode),
  FOREIGN KEY (PreparedBy) REFERENCES `user` (UserCode)
);

CREATE TABLE receiving (
  ReceivingID INT AUTO_INCREMENT PRIMARY KEY,
  ReceivingNo VARCHAR(15) NOT NULL,
  ItemCode VARCHAR(15) NOT NULL,
  VehicleNo VARCHAR(15),
  ReceivedQuantity DOUBLE NOT NULL DEFAULT 0,
  IssuedQuantity DOUBLE NOT NULL DEFAULT 0,
  Price DOUBLE NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (ReceivingNo) REFERENCES receivingsummary (ReceivingNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode) ON UPDATE CASCADE,
  FOREIGN KEY (VehicleNo) REFERENCES vehicle (VehicleNo)
);

-- Items sent back to the supplier of an approved receiving.
CREATE TABLE receivingreturn (
  ReturnNo VARCHAR(15) PRIMARY KEY,
  ReceivingNo VARCHAR(15) NOT NULL,
  ReturnDate DATE NOT NULL,
  PreparedBy VARCHAR(15),
  Remarks VARCHAR(200),
  Status CHAR(1) NOT NULL DEFAULT 'N',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (ReceivingNo) REFERENCES receivingsummary (ReceivingNo),
  FOREIGN KEY (PreparedBy) REFERENCES `user` (UserCode)
);

CREATE TABLE receivingreturndetail (
  ReturnDetailID INT AUTO_INCREMENT PRIMARY KEY,
  ReturnNo VARCHAR(15) NOT NULL,
  ReceivingID INT NOT NULL,
  Quantity DOUBLE NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (ReturnNo) REFERENCES receivingreturn (ReturnNo),
  FOREIGN KEY (ReceivingID) REFERENCES receiving (ReceivingID)
);

-- Issuances of stock to a truck; their lines are withdrawal.
CREATE TABLE withdrawalsummary (
  WithdrawalNo VARCHAR(15) PRIMARY KEY,
  CustomerCode VARCHAR(15),
  VehicleNo VARCHAR(15),
  SiteCode VARCHAR(15) NOT NULL,
  DeliveryDate DATE NOT NULL,
  DocumentNo VARCHAR(45),
  PreparedBy VARCHAR(15),
  PaidAmount DOUBLE NOT NULL DEFAULT 0,
  Status CHAR(1) NOT NULL DEFAULT 'N',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (VehicleNo) REFERENCES vehicle (VehicleNo),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode),
  FOREIGN KEY (PreparedBy) REFERENCES `user` (UserCode)
);

CREATE TABLE memo (
  MemoNo VARCHAR(15) PRIMARY KEY,
  MemoDate DATE NOT NULL,
  PreparedBy VARCHAR(15),
  CustomerCode VARCHAR(15),
  SiteCode VARCHAR(15),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE withdrawal (
  WithdrawalID INT AUTO_INCREMENT PRIMARY KEY,
  WithdrawalNo VARCHAR(15) NOT NULL,
  MemoNo VARCHAR(15),
  ItemCode VARCHAR(15) NOT NULL,
  ReleasedQuantity DOUBLE NOT NULL DEFAULT 0,
  Price DOUBLE NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (WithdrawalNo) REFERENCES withdrawalsummary (WithdrawalNo),
  FOREIGN KEY (MemoNo) REFERENCES memo (MemoNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode) ON UPDATE CASCADE
);

CREATE TABLE withdrawalreturn (
  ReturnNo VARCHAR(15) PRIMARY KEY,
  ReturnDate DATE NOT NULL,
  Remarks VARCHAR(200),
  CustomerCode VARCHAR(15),
  Status CHAR(1) NOT NULL DEFAULT 'N',
  PreparedBy VARCHAR(15),
  SiteCode VARCHAR(15),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE withdrawalreturndetail (
  ReturnDetailID INT AUTO_INCREMENT PRIMARY KEY,
  ReturnNo VARCHAR(15) NOT NULL,
  WithdrawalID INT NOT NULL,
  Quantity DOUBLE NOT NULL DEFAULT 0,
  FOREIGN KEY (ReturnNo) REFERENCES withdrawalreturn (ReturnNo),
  FOREIGN KEY (WithdrawalID) REFERENCES withdrawal (WithdrawalID)
);

-- Receipts (R, from customers) and payables (P, to suppliers); their lines are payment.
CREATE TABLE paymentsummary (
  PaymentNo VARCHAR(15) PRIMARY KEY,
  Type CHAR(1) NOT NULL,
  CustomerCode VARCHAR(15),
  SupplierCode VARCHAR(15),
  PaymentDate DATE NOT NULL,
  Remarks VARCHAR(200),
  PreparedBy VARCHAR(15),
  Status CHAR(1) NOT NULL DEFAULT 'N',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode),
  FOREIGN KEY (PreparedBy) REFERENCES `user` (UserCode)
);

CREATE TABLE payment (
  PaymentID BIGINT AUTO_INCREMENT PRIMARY KEY,
  PaymentNo VARCHAR(15) NOT NULL,
  WithdrawalNo VARCHAR(15),
  CounterNo VARCHAR(15),
  ReceivingNo VARCHAR(15),
  PaidAmount DOUBLE NOT NULL DEFAULT 0,
  Adjustment DOUBLE NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (PaymentNo) REFERENCES paymentsummary (PaymentNo),
  FOREIGN KEY (WithdrawalNo) REFERENCES withdrawalsummary (WithdrawalNo),
  FOREIGN KEY (CounterNo) REFERENCES counter (CounterNo) ON UPDATE CASCADE,
  FOREIGN KEY (ReceivingNo) REFERENCES receivingsummary (ReceivingNo)
);

-- The application's own database user (persistence.xml logs in with it).
CREATE USER IF NOT EXISTS 'bayanmovers'@'localhost' IDENTIFIED BY 'bayanmovers';
CREATE USER IF NOT EXISTS 'bayanmovers'@'127.0.0.1' IDENTIFIED BY 'bayanmovers';
GRANT ALL PRIVILEGES ON bayanmovers.* TO 'bayanmovers'@'localhost';
GRANT ALL PRIVILEGES ON bayanmovers.* TO 'bayanmovers'@'127.0.0.1';

-- Rows the program needs to start and be used.
INSERT INTO `system` (Version, CreatedDate) VALUES ('2.42', NOW());
INSERT INTO site (SiteCode, SiteName, CreatedID, CreatedDate) VALUES
  ('BM', 'Bayan', 'admin', NOW()),
  ('SC', 'Subcon', 'admin', NOW());
INSERT INTO usergroup (UserGroupCode, Description, CreatedID, CreatedDate) VALUES ('ADMIN', 'Administrators', 'admin', NOW());
INSERT INTO `user` (UserCode, UserName, Password, UserGroupCode, Status, CreatedID, CreatedDate) VALUES
  ('admin', 'Administrator', 'admin123', 'ADMIN', 'A', 'admin', NOW());
-- Every right the menus and screens check: "<menu text> - View" and "<screen title> - <action>".
INSERT INTO usergroupright (UserGroupCode, RightName)
SELECT 'ADMIN', CONCAT(m.Name, a.Action) FROM (
  SELECT 'Category' Name UNION ALL SELECT 'Item' UNION ALL SELECT 'Item Group' UNION ALL SELECT 'Unit of Measure'
  UNION ALL SELECT 'Item merge' UNION ALL SELECT 'Employee' UNION ALL SELECT 'Vehicle' UNION ALL SELECT 'Vehicle Group'
  UNION ALL SELECT 'Truck Downtime' UNION ALL SELECT 'Installer' UNION ALL SELECT 'Supplier' UNION ALL SELECT 'Customer'
  UNION ALL SELECT 'Location' UNION ALL SELECT 'Rate' UNION ALL SELECT 'User Account' UNION ALL SELECT 'Access Group'
  UNION ALL SELECT 'Series' UNION ALL SELECT 'Transaction Type' UNION ALL SELECT 'Company'
  UNION ALL SELECT 'Purchasing' UNION ALL SELECT 'Receiving' UNION ALL SELECT 'Return to Supplier' UNION ALL SELECT 'Petty Cash'
  UNION ALL SELECT 'Issuance' UNION ALL SELECT 'Adjustment' UNION ALL SELECT 'Payable'
  UNION ALL SELECT 'Booking - Bayan' UNION ALL SELECT 'Booking - Subcon' UNION ALL SELECT 'Statement' UNION ALL SELECT 'Transmittal'
  UNION ALL SELECT 'Receipts' UNION ALL SELECT 'PMS'
  UNION ALL SELECT 'Receiving Report' UNION ALL SELECT 'Inventory Report' UNION ALL SELECT 'Issuance Report'
  UNION ALL SELECT 'Petty Cash Report' UNION ALL SELECT 'Expenses Report' UNION ALL SELECT 'Fuel Report'
  UNION ALL SELECT 'Change Oil Schedule Report' UNION ALL SELECT 'Truck Income'
  UNION ALL SELECT 'Trips Report' UNION ALL SELECT 'Drivers No of Trips Report' UNION ALL SELECT 'Driver Allowance Report'
  UNION ALL SELECT 'Truck Downtimes Report' UNION ALL SELECT 'KPI Reports' UNION ALL SELECT 'Availability Report' UNION ALL SELECT 'Trips'
  UNION ALL SELECT 'Sales Report' UNION ALL SELECT 'Delivery Monitoring Report' UNION ALL SELECT 'Truck Profitability Report'
  UNION ALL SELECT 'Aging Monthly Report' UNION ALL SELECT 'Aging Summary Monthly Report' UNION ALL SELECT 'Aging Year-round Report'
  UNION ALL SELECT 'Aging Year-round Excel Report' UNION ALL SELECT 'Waybill Booklet Series Report'
  UNION ALL SELECT 'Unbilled Waybills Report' UNION ALL SELECT 'Control No Series Report'
) m CROSS JOIN (
  SELECT ' - View' Action UNION ALL SELECT ' - Add' UNION ALL SELECT ' - Edit' UNION ALL SELECT ' - Edit Approved'
  UNION ALL SELECT ' - Delete' UNION ALL SELECT ' - Approve' UNION ALL SELECT ' - Print'
) a;
