-- Schema and reference rows of the dealer database (MariaDB).
-- Re-runnable: every table is dropped and created again, so running this script resets the data.
-- Load with: mariadb -udealer -pdealer dealer < src/main/resources/db/schema.sql
-- No foreign key constraints: relations are plain columns, so tables may be created in any order.

SET NAMES utf8mb4;

DROP TABLE IF EXISTS area, bank, brand, category, customer, customeritem, discount, employee, forwarder,
    item, itemgroup, itemitem, itemprice, memo, payment, paymentdetails, paymentsummary, payrollhours,
    purchasing, purchasingsummary, receiving, receivingreturn, receivingreturndetail, receivingsummary,
    salesman, salesorder, series, shipper, site, supplier, terms, transactiontype, unitofmeasure, user,
    usergroup, usergroupright, withdrawal, withdrawalreturn, withdrawalreturndetail, withdrawalsummary;

-- ---------------------------------------------------------------------------------------------
-- Master data
-- ---------------------------------------------------------------------------------------------

CREATE TABLE area (
    AreaCode VARCHAR(45) NOT NULL,
    AreaName VARCHAR(255) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (AreaCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE site (
    SiteCode VARCHAR(45) NOT NULL,
    SiteName VARCHAR(255) NULL,
    AreaCode VARCHAR(45) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (SiteCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE supplier (
    SupplierCode VARCHAR(45) NOT NULL,
    SupplierName VARCHAR(255) NULL,
    Address VARCHAR(255) NULL,
    AreaCode VARCHAR(45) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (SupplierCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE customer (
    CustomerCode VARCHAR(45) NOT NULL,
    CustomerName VARCHAR(255) NULL,
    Address VARCHAR(255) NULL,
    ContactPerson VARCHAR(255) NULL,
    PhoneNo1 VARCHAR(255) NULL,
    PhoneNo2 VARCHAR(255) NULL,
    PhoneNo4 VARCHAR(255) NULL,
    CellNo VARCHAR(255) NULL,
    Email VARCHAR(255) NULL,
    SalesManCode VARCHAR(15) NULL,
    TermCode VARCHAR(45) NULL,
    CreditLimit DOUBLE NULL,
    AreaCode VARCHAR(45) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (CustomerCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE salesman (
    SalesManCode VARCHAR(15) NOT NULL,
    SalesManName VARCHAR(45) NOT NULL,
    Commission FLOAT NOT NULL DEFAULT 0,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    AreaCode VARCHAR(45) NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (SalesManCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user (
    UserCode VARCHAR(15) NOT NULL,
    UserName VARCHAR(255) NULL,
    Password VARCHAR(255) NULL,
    SiteCode VARCHAR(45) NULL,
    UserGroupCode VARCHAR(45) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (UserCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE usergroup (
    UserGroupCode VARCHAR(45) NOT NULL,
    UserGroupName VARCHAR(255) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (UserGroupCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- No entity: common.LoginInfo reads the rights of the user's group from here.
CREATE TABLE usergroupright (
    UserGroupCode VARCHAR(45) NOT NULL,
    RightName VARCHAR(255) NOT NULL,
    PRIMARY KEY (UserGroupCode, RightName)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE bank (
    BankCode VARCHAR(45) NOT NULL,
    BankName VARCHAR(255) NULL,
    Branch VARCHAR(255) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (BankCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE category (
    CategoryCode VARCHAR(45) NOT NULL,
    CategoryName VARCHAR(255) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (CategoryCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE itemgroup (
    ItemGroupCode VARCHAR(45) NOT NULL,
    ItemGroupDesc VARCHAR(255) NULL,
    Inventory INT NOT NULL DEFAULT 0,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (ItemGroupCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE unitofmeasure (
    UnitOfMeasureCode VARCHAR(45) NOT NULL,
    UnitOfMeasureDesc VARCHAR(255) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (UnitOfMeasureCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE terms (
    TermCode VARCHAR(45) NOT NULL,
    TermName VARCHAR(255) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (TermCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE transactiontype (
    TypeCode VARCHAR(45) NOT NULL,
    TypeName VARCHAR(255) NULL,
    SeriesCode VARCHAR(45) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (TypeCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE shipper (
    ShipperCode VARCHAR(45) NOT NULL,
    ShipperName VARCHAR(255) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (ShipperCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Code = SeriesCode + LastSeries zero-padded to SeriesLength characters in total.
CREATE TABLE series (
    SeriesCode VARCHAR(45) NOT NULL,
    LastSeries INT NOT NULL DEFAULT 0,
    SeriesLength INT NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (SeriesCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE discount (
    DiscountCode VARCHAR(45) NOT NULL,
    DiscountName VARCHAR(255) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (DiscountCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE employee (
    EmployeeCode VARCHAR(45) NOT NULL,
    EmployeeName VARCHAR(255) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (EmployeeCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE payrollhours (
    PayrollHoursID BIGINT NOT NULL AUTO_INCREMENT,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (PayrollHoursID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE brand (
    BrandCode VARCHAR(255) NOT NULL,
    BrandName VARCHAR(45) NOT NULL,
    BrandType CHAR(1) NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (BrandCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE forwarder (
    ForwarderID INT NOT NULL AUTO_INCREMENT,
    ForwarderName VARCHAR(255) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    CreatedID VARCHAR(255) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(255) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (ForwarderID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Items
-- ---------------------------------------------------------------------------------------------

CREATE TABLE item (
    ItemCode VARCHAR(45) NOT NULL,
    ItemDesc VARCHAR(100) NULL,
    ItemSpecs VARCHAR(100) NULL,
    ItemName VARCHAR(255) NULL,
    Category VARCHAR(255) NULL,
    Brand VARCHAR(255) NULL,
    Color VARCHAR(255) NULL,
    Size VARCHAR(255) NULL,
    YearModel VARCHAR(255) NULL,
    Material VARCHAR(255) NULL,
    Catalogue VARCHAR(255) NULL,
    Remarks VARCHAR(255) NULL,
    Groupset VARCHAR(255) NULL,
    Serial VARCHAR(45) NULL,
    Conversion FLOAT NOT NULL DEFAULT 1,
    SellingPrice DOUBLE NULL,
    Cost DOUBLE NULL,
    MarkupPercent DOUBLE NULL,
    SalePercentage DOUBLE NULL,
    MarkupAmount DOUBLE NULL,
    Quantity DOUBLE NULL,
    Status CHAR(1) NOT NULL DEFAULT 'A',
    Expiry TINYINT(1) NOT NULL DEFAULT 0,
    Sent TINYINT(1) NOT NULL DEFAULT 0,
    Inventory TINYINT(1) NOT NULL DEFAULT 0,
    BrandCode VARCHAR(255) NULL,
    UseUnit VARCHAR(45) NOT NULL,
    BuyUnit VARCHAR(45) NOT NULL,
    ItemGroupCode VARCHAR(45) NULL,
    ItemType VARCHAR(45) NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (ItemCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE itemitem (
    ItemItemID BIGINT NOT NULL AUTO_INCREMENT,
    ItemCode VARCHAR(45) NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (ItemItemID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE itemprice (
    ItemPriceID BIGINT NOT NULL AUTO_INCREMENT,
    ItemCode VARCHAR(45) NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (ItemPriceID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE customeritem (
    CustomerItemID BIGINT NOT NULL AUTO_INCREMENT,
    ItemCode VARCHAR(45) NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (CustomerItemID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Purchasing and receiving
-- ---------------------------------------------------------------------------------------------

-- No entity: read by lookup.PurchasingDialog only.
CREATE TABLE purchasingsummary (
    PurchasingNo VARCHAR(45) NOT NULL,
    SiteCode VARCHAR(45) NULL,
    SupplierCode VARCHAR(45) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'N',
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (PurchasingNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE purchasing (
    PurchasingID BIGINT NOT NULL AUTO_INCREMENT,
    PurchasingNo VARCHAR(45) NULL,
    ItemCode VARCHAR(45) NOT NULL,
    CustomerCode VARCHAR(45) NULL,
    OrderQuantity DOUBLE NOT NULL DEFAULT 0,
    ReceivedQuantity DOUBLE NOT NULL DEFAULT 0,
    Price DOUBLE NOT NULL DEFAULT 0,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (PurchasingID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE receivingsummary (
    ReceivingNo VARCHAR(45) NOT NULL,
    DocumentDate DATETIME NOT NULL,
    DeliveryDate DATETIME NULL,
    ActualReceivedDate DATETIME NULL,
    ApprovedDate DATETIME NULL,
    InvoiceDate DATETIME NULL,
    ContainerNo VARCHAR(255) NULL,
    Remarks VARCHAR(255) NULL,
    ReceiptNo VARCHAR(45) NULL,
    Waybill VARCHAR(255) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'N',
    Internal TINYINT(1) NOT NULL DEFAULT 0,
    SiteCode VARCHAR(45) NOT NULL,
    TypeCode VARCHAR(45) NULL,
    TermCode VARCHAR(45) NULL,
    SupplierCode VARCHAR(45) NULL,
    ReceivedBy VARCHAR(15) NULL,
    PreparedBy VARCHAR(15) NOT NULL,
    ApprovedBy VARCHAR(15) NULL,
    ShipperCode VARCHAR(45) NULL,
    Forwarder INT NULL,
    CreatedID VARCHAR(15) NULL,
    CreatedDate DATETIME NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (ReceivingNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE receiving (
    ReceivingID BIGINT NOT NULL AUTO_INCREMENT,
    ReceivingNo VARCHAR(45) NOT NULL,
    ItemCode VARCHAR(45) NOT NULL,
    PurchasingID BIGINT NULL,
    CustomerCode VARCHAR(45) NULL,
    WithdrawalNo VARCHAR(255) NULL,
    MemoNo VARCHAR(45) NULL,
    Remarks VARCHAR(255) NULL,
    Memo VARCHAR(255) NULL,
    BatchNo VARCHAR(255) NULL,
    ReceivedQuantity DOUBLE NOT NULL,
    IssuedQuantity DOUBLE NOT NULL DEFAULT 0,
    ReturnQuantity DOUBLE NOT NULL DEFAULT 0,
    OriginalPrice DOUBLE NOT NULL DEFAULT 0,
    Price DOUBLE NOT NULL DEFAULT 0,
    Percentage1 FLOAT NOT NULL DEFAULT 0,
    Percentage2 FLOAT NOT NULL DEFAULT 0,
    Percentage3 FLOAT NOT NULL DEFAULT 0,
    Percentage4 FLOAT NOT NULL DEFAULT 0,
    Percentage5 FLOAT NOT NULL DEFAULT 0,
    Amount DOUBLE NOT NULL DEFAULT 0,
    PaidAmount DOUBLE NOT NULL DEFAULT 0,
    PreviousMileage DOUBLE NULL,
    CurrentMileage DOUBLE NULL,
    ExpiryDate DATETIME NULL,
    Sent TINYINT(1) NOT NULL DEFAULT 0,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (ReceivingID),
    KEY (ReceivingNo),
    KEY (ItemCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE receivingreturn (
    ReturnNo VARCHAR(20) NOT NULL,
    ReturnDate DATETIME NOT NULL,
    PreparedDate DATETIME NULL,
    ApprovedDate DATETIME NULL,
    Amount DOUBLE NOT NULL DEFAULT 0,
    Remarks VARCHAR(255) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'N',
    WaybillNo VARCHAR(255) NULL,
    SiteCode VARCHAR(45) NULL,
    SupplierCode VARCHAR(45) NOT NULL,
    PreparedBy VARCHAR(15) NULL,
    ApprovedBy VARCHAR(15) NULL,
    Forwarder INT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (ReturnNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE receivingreturndetail (
    ReceivingReturnDetailID BIGINT NOT NULL AUTO_INCREMENT,
    Quantity DOUBLE NOT NULL DEFAULT 0,
    ReceivingID BIGINT NOT NULL,
    ReturnNo VARCHAR(20) NOT NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (ReceivingReturnDetailID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Withdrawals (sales, stock out) and their returns
-- ---------------------------------------------------------------------------------------------

CREATE TABLE salesorder (
    SalesOrderID BIGINT NOT NULL AUTO_INCREMENT,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (SalesOrderID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE memo (
    MemoNo VARCHAR(45) NOT NULL,
    MemoDate DATETIME NULL,
    CustomerCode VARCHAR(45) NULL,
    SiteCode VARCHAR(45) NULL,
    PreparedBy VARCHAR(15) NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (MemoNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE withdrawalsummary (
    WithdrawalNo VARCHAR(255) NOT NULL,
    SiteCode VARCHAR(45) NOT NULL,
    DocumentType CHAR(1) NOT NULL,
    DocumentNo VARCHAR(255) NULL,
    DocumentDate DATETIME NOT NULL,
    DeliveryDate DATETIME NULL,
    ApprovedDate DATETIME NULL,
    StatementDate DATE NULL,
    TypeCode VARCHAR(45) NULL,
    Discount FLOAT NOT NULL DEFAULT 0,
    EWT TINYINT(1) NOT NULL DEFAULT 0,
    StatementNo VARCHAR(255) NULL,
    PlateNo VARCHAR(255) NULL,
    Remarks VARCHAR(255) NULL,
    CounterNo VARCHAR(255) NULL,
    JONo VARCHAR(255) NULL,
    Status CHAR(1) NOT NULL DEFAULT 'N',
    Internal TINYINT(1) NOT NULL DEFAULT 0,
    TermCode VARCHAR(45) NULL,
    ApprovedBy VARCHAR(15) NULL,
    PreparedBy VARCHAR(15) NOT NULL,
    CustomerCode VARCHAR(45) NULL,
    SalesManCode VARCHAR(15) NULL,
    DiscountCode1 VARCHAR(45) NULL,
    DiscountCode2 VARCHAR(45) NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (WithdrawalNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE withdrawal (
    WithdrawalID BIGINT NOT NULL AUTO_INCREMENT,
    WithdrawalNo VARCHAR(255) NOT NULL,
    ReceivingID BIGINT NULL,
    ItemCode VARCHAR(45) NULL,
    SalesOrderID BIGINT NULL,
    MemoNo VARCHAR(45) NULL,
    Seq INT NULL,
    ReleasedQuantity DOUBLE NOT NULL,
    ReceivedQuantity DOUBLE NULL,
    ReturnQuantity DOUBLE NULL,
    VariancePercent FLOAT NULL,
    Cost DOUBLE NOT NULL DEFAULT 0,
    Price DOUBLE NOT NULL DEFAULT 0,
    Price1 DOUBLE NOT NULL DEFAULT 0,
    Percentage1 FLOAT NOT NULL DEFAULT 0,
    Percentage2 FLOAT NOT NULL DEFAULT 0,
    Percentage3 FLOAT NOT NULL DEFAULT 0,
    Percentage4 FLOAT NOT NULL DEFAULT 0,
    Percentage5 FLOAT NOT NULL DEFAULT 0,
    Discount DOUBLE NULL,
    PaidAmount DOUBLE NOT NULL DEFAULT 0,
    Amount DOUBLE NOT NULL DEFAULT 0,
    Remarks VARCHAR(100) NULL,
    Memo VARCHAR(100) NULL,
    AutoCreate TINYINT(1) NOT NULL DEFAULT 0,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (WithdrawalID),
    KEY (WithdrawalNo),
    KEY (ItemCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- No entity: read by the stock card and inventory SQL only.
CREATE TABLE withdrawalreturn (
    ReturnNo VARCHAR(45) NOT NULL,
    ReturnDate DATETIME NULL,
    Status CHAR(1) NOT NULL DEFAULT 'N',
    SiteCode VARCHAR(45) NULL,
    Remarks VARCHAR(255) NULL,
    CustomerCode VARCHAR(45) NULL,
    PreparedBy VARCHAR(15) NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (ReturnNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE withdrawalreturndetail (
    WithdrawalReturnDetailID BIGINT NOT NULL AUTO_INCREMENT,
    WithdrawalID BIGINT NULL,
    ReturnNo VARCHAR(45) NULL,
    Quantity DOUBLE NOT NULL DEFAULT 0,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (WithdrawalReturnDetailID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Payments (receipts from customers, payments to suppliers)
-- ---------------------------------------------------------------------------------------------

CREATE TABLE paymentsummary (
    PaymentNo VARCHAR(45) NOT NULL,
    Type CHAR(1) NOT NULL,
    SiteCode VARCHAR(45) NULL,
    CustomerCode VARCHAR(45) NULL,
    SupplierCode VARCHAR(45) NULL,
    PaymentDate DATETIME NULL,
    PreparedDate DATETIME NULL,
    PreparedBy VARCHAR(15) NULL,
    ApprovedBy VARCHAR(15) NULL,
    ApprovedDate DATETIME NULL,
    Status CHAR(1) NOT NULL DEFAULT 'N',
    DocumentNo VARCHAR(255) NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (PaymentNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE payment (
    PaymentID BIGINT NOT NULL AUTO_INCREMENT,
    PaymentNo VARCHAR(45) NULL,
    ReceivingNo VARCHAR(45) NULL,
    WithdrawalNo VARCHAR(255) NULL,
    PaidAmount DOUBLE NOT NULL DEFAULT 0,
    Adjustment DOUBLE NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (PaymentID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE paymentdetails (
    PaymentDetailsID BIGINT NOT NULL AUTO_INCREMENT,
    PaymentNo VARCHAR(45) NULL,
    ReceivingNo VARCHAR(45) NULL,
    WithdrawalNo VARCHAR(255) NULL,
    PaymentType CHAR(1) NULL,
    CheckNo VARCHAR(255) NULL,
    CheckBank VARCHAR(45) NULL,
    DepositDate DATETIME NULL,
    Amount DOUBLE NULL,
    CreatedID VARCHAR(15) NOT NULL,
    CreatedDate DATETIME NOT NULL,
    UpdatedID VARCHAR(15) NULL,
    UpdatedDate DATETIME NULL,
    PRIMARY KEY (PaymentDetailsID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Reference rows the code reads by key
-- ---------------------------------------------------------------------------------------------

INSERT INTO area (AreaCode, AreaName, Status, CreatedID, CreatedDate) VALUES
    ('01', 'Car', 'A', 'admin', NOW()),
    ('02', 'Bike', 'A', 'admin', NOW());

INSERT INTO site (SiteCode, SiteName, AreaCode, Status, CreatedID, CreatedDate) VALUES
    ('BI', 'Bike', '02', 'A', 'admin', NOW()),
    ('CA', 'Car', '01', 'A', 'admin', NOW());

-- One supplier and one customer per site, with the site's code and name (as SiteMaster creates them),
-- and the expense supplier EXP.
INSERT INTO supplier (SupplierCode, SupplierName, AreaCode, Status, CreatedID, CreatedDate) VALUES
    ('BI', 'Bike', '02', 'A', 'admin', NOW()),
    ('CA', 'Car', '01', 'A', 'admin', NOW()),
    ('EXP', 'Expenses', NULL, 'A', 'admin', NOW());

INSERT INTO customer (CustomerCode, CustomerName, AreaCode, Status, CreatedID, CreatedDate) VALUES
    ('BI', 'Bike', '02', 'A', 'admin', NOW()),
    ('CA', 'Car', '01', 'A', 'admin', NOW());

INSERT INTO transactiontype (TypeCode, TypeName, SeriesCode, Status, CreatedID, CreatedDate) VALUES
    ('RR', 'Receiving Report', 'RR', 'A', 'admin', NOW()),
    ('ADJ', 'Adjustment', 'ADJ', 'A', 'admin', NOW()),
    ('EXPENSES', 'Expenses', 'EX', 'A', 'admin', NOW()),
    ('DR', 'Delivery Receipt', NULL, 'A', 'admin', NOW()),
    ('QT', 'Quotation', NULL, 'A', 'admin', NOW()),
    ('RRU', 'Receiving Report (Unit)', NULL, 'A', 'admin', NOW()),
    ('TRANS', 'Transfer', NULL, 'A', 'admin', NOW()),
    ('AS', 'Assembly', NULL, 'A', 'admin', NOW());

INSERT INTO terms (TermCode, TermName, Status, CreatedID, CreatedDate) VALUES
    ('CASH', 'Cash', 'A', 'admin', NOW()),
    ('CHARGE', 'Charge', 'A', 'admin', NOW());

INSERT INTO category (CategoryCode, CategoryName, Status, CreatedID, CreatedDate) VALUES
    ('BIKE', 'Bike', 'A', 'admin', NOW()),
    ('CAR', 'Car', 'A', 'admin', NOW());

INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES
    ('PCS', 'Pieces', 'A', 'admin', NOW());

-- The expense line item: every expense line of ExpenseEntry uses it.
INSERT INTO item (ItemCode, ItemDesc, Conversion, SellingPrice, Cost, Status, Expiry, Sent, Inventory,
        UseUnit, BuyUnit, CreatedID, CreatedDate) VALUES
    ('X-0000', 'Expense', 1, 0, 0, 'A', 0, 0, 0, 'PCS', 'PCS', 'admin', NOW());

-- SeriesLength is the length of the whole code, prefix included: I-02- with 10 gives I-02-00001.
INSERT INTO series (SeriesCode, LastSeries, SeriesLength, CreatedID, CreatedDate) VALUES
    ('I-', 0, 10, 'admin', NOW()),
    ('I-02-', 0, 10, 'admin', NOW()),
    ('I-01-', 0, 10, 'admin', NOW()),
    ('C-02-', 0, 10, 'admin', NOW());

INSERT INTO usergroup (UserGroupCode, UserGroupName, Status, CreatedID, CreatedDate) VALUES
    ('ADMIN', 'Administrator', 'A', 'admin', NOW());

INSERT INTO user (UserCode, UserName, Password, SiteCode, UserGroupCode, Status, CreatedID, CreatedDate) VALUES
    ('admin', 'Administrator', 'admin', 'CA', 'ADMIN', 'A', 'admin', NOW());

-- ---------------------------------------------------------------------------------------------
-- Rights of the ADMIN group: one row per form title the start checks with LoginInfo.hasRights.
-- ---------------------------------------------------------------------------------------------

INSERT INTO usergroupright (UserGroupCode, RightName)
SELECT 'ADMIN', CONCAT(form.title, ' - ', rights.name)
FROM (SELECT 'Receiving (Bike)' AS title UNION ALL SELECT 'Receiving (Car)' UNION ALL SELECT 'Adjustment (Bike)'
      UNION ALL SELECT 'Adjustment (Car)' UNION ALL SELECT 'Expense (Bike)' UNION ALL SELECT 'Expense (Car)'
      UNION ALL SELECT 'Payment (Payable)' UNION ALL SELECT 'Payment (Receivable)') form,
     (SELECT 'Approve' AS name UNION ALL SELECT 'Edit' UNION ALL SELECT 'Edit Approved' UNION ALL SELECT 'Delete'
      UNION ALL SELECT 'Print' UNION ALL SELECT 'Add') rights;
