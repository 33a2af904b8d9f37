/*
 * Records audit-style events. Each public static method puts its extra string arguments into an
 * array, in parameter order, and passes that array to the event context held by the given
 * AustinContext, together with the caller's message and a fixed event-type string. It then flushes
 * that context at once. No state is shared between calls apart from the static logger, and no
 * method calls another, so they can be called in any order. A failed insert or flush shows up only
 * as an info-level log entry: the caller gets no return value and no exception, so an event can be
 * lost without the caller knowing.
 */
package common.event;

import common.context.AustinContext;
import common.error.AustinException;
import common.logger.Logger;

public class Enqueue {
    /**
     * Every method writes its failure entry through this one logger. Because the field is static
     * and not final, reassigning it would change where all of the methods log.
     */
    private static Logger logger = Logger.getLogger(Enqueue.class.getName());

    /**
     * Stores two values under ADVANCED_SEL_STORED: the rule name at index 0 and the catalog name
     * at index 1. Both are String, so a call site that swaps them still compiles but files each
     * value in the other's slot.
     */
    public static void enQueueAdvancedSelStored(AustinContext ctx,
        String message, String RuleName, String CatalogName) {
        // The array order is the only thing that ties each value to its meaning, because
        // insertEvent receives the values by position and not by name.
        String[] vars = { RuleName, CatalogName };

        try {
            // The insert and the flush sit in one try block, so if insertEvent throws, flush is
            // skipped for this call.
            ctx.getEventContext().insertEvent(message, "ADVANCED_SEL_STORED",
                vars);
            // Each method pairs its insert with a flush of the event context obtained from the
            // same ctx. A call returns only after both have run, or after one of them has thrown
            // an AustinException.
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            // Only AustinException is caught. A null ctx, or a null returned by getEventContext,
            // raises a NullPointerException that is not caught here and reaches the caller. The
            // log text embeds the message by string concatenation, so a null message appears as
            // the word null.
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * The id order here is cmpid, then feedid, then filename. This is the reverse of the
     * feedid-then-cmpid order used by the catalog upload and import methods, so callers must
     * follow each signature rather than one common pattern.
     */
    public static void enQueueFtpFileMoved(AustinContext ctx,
        String message, String cmpid, String feedid, String filename) {
        // For example, ("c1", "f9", "a.csv") gives index 0 "c1", index 1 "f9" and index 2 "a.csv".
        String[] vars = { cmpid, feedid, filename };

        try {
            ctx.getEventContext().insertEvent(message, "FTP_FILE_MOVED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * A one-element array holding the selection name, filed under BASIC_SEL_ADDED. The modified
     * variant below has the same shape and differs only in the event type.
     */
    public static void enQueueBasicSelAdded(AustinContext ctx,
        String message, String SelectionName) {
        String[] vars = { SelectionName };

        try {
            ctx.getEventContext().insertEvent(message, "BASIC_SEL_ADDED",
                vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Same single-value layout as the add case; only the event-type string tells the two apart.
     */
    public static void enQueueBasicSelModified(AustinContext ctx,
        String message, String SelectionName) {
        String[] vars = { SelectionName };

        try {
            // Each event-type string is a separate literal in its own method, so a misspelling
            // would file events under a different type with no compile-time check.
            ctx.getEventContext().insertEvent(message, "BASIC_SEL_MODIFIED",
                vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Four values in the order name, parent, newId, parentId: names first, then ids. The copy,
     * delink and tree-map deletion methods below follow the same names-then-ids layout.
     */
    public static void enQueueCategoryAdded(AustinContext ctx,
        String message, String name, String parent, String newId, String parentId) {
        String[] vars = { name, parent, newId, parentId };

        try {
            ctx.getEventContext().insertEvent(message, "CATEGORY_ADDED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Carries five values: category name, type, old value, new value and id. Both sides of a
     * change travel in one event, with the old value at index 2 and the new one at index 3.
     */
    public static void enQueueCategoryModified(AustinContext ctx,
        String message, String categoryName, String type, String oldvalue,
        String value, String id) {
        // For example, ("Shoes", "name", "Shoes", "Boots", "42") puts "Shoes" at index 2, "Boots"
        // at index 3 and the id "42" at index 4.
        String[] vars = { categoryName, type, oldvalue, value, id };

        try {
            ctx.getEventContext().insertEvent(message, "CATEGORY_MODIFIED",
                vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Two values: the category name, then its id.
     */
    public static void enQueueCategoryDeleted(AustinContext ctx,
        String message, String CategoryName, String id) {
        String[] vars = { CategoryName, id };

        try {
            ctx.getEventContext().insertEvent(message, "CATEGORY_DELETED",
                vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * The widest array in the class, with six values: three names, then three ids in matching
     * order. Name at index 0 pairs with Id at index 3, From with FromId, and To with ToId.
     */
    public static void enQueueCategoryMoved(AustinContext ctx,
        String message, String Name, String From, String To, String Id, String FromId, String ToId) {
        String[] vars = { Name, From, To, Id, FromId, ToId };

        try {
            // For example, ("A", "B", "C", "1", "2", "3") stores A's id "1" at index 3, B's id "2"
            // at index 4 and C's id "3" at index 5.
            ctx.getEventContext().insertEvent(message, "CATEGORY_MOVED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Like the move event but with no source: the name and the target, then their two ids, four
     * values in all.
     */
    public static void enQueueCategoryCopied(AustinContext ctx,
        String message, String Name, String To, String Id, String ToId) {
        String[] vars = { Name, To, Id, ToId };

        try {
            ctx.getEventContext().insertEvent(message, "CATEGORY_COPIED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * The parent comes before the child, both in the names and in the ids.
     */
    public static void enQueueCategoryDelinked(AustinContext ctx,
        String message, String parentName, String childName, String ParentId, String ChildId) {
        String[] vars = { parentName, childName, ParentId, ChildId };

        try {
            ctx.getEventContext().insertEvent(message, "CATEGORY_DELINKED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Four values: the from and to names, then the from and to ids.
     */
    public static void enQueueCategoryTreeMapDeleted(AustinContext ctx,
        String message, String FromCtr, String ToCtr, String FromId, String ToId) {
        String[] vars = { FromCtr, ToCtr, FromId, ToId };

        try {
            ctx.getEventContext().insertEvent(message,
                "CATEGORY_TREE_MAP_DELETED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Five values: FromCtr, ToCtr, FromCtrId, ToCtrId, then FromId at index 4. This differs from
     * the tree-map deletion layout, where FromId sits at index 2.
     */
    public static void enQueueCategoryTreeMapModified(AustinContext ctx,
        String message, String FromCtr, String ToCtr, String FromCtrId, String ToCtrId,
        String FromId) {
        String[] vars = { FromCtr, ToCtr, FromCtrId, ToCtrId, FromId };

        try {
            ctx.getEventContext().insertEvent(message,
                "CATEGORY_TREE_MAP_MODIFIED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * A failed catalog upload is stored as feedid, cmpid, catalog name. The two lock failures and
     * the two upload methods after them use the same three-slot layout.
     */
    public static void enQueueFailCtgFileToDbUploaded(AustinContext ctx,
        String message, String feedid, String cmpid, String CatalogName) {
        String[] vars = { feedid, cmpid, CatalogName };

        try {
            ctx.getEventContext().insertEvent(message,
                "FAIL_CTG_FILE_TO_DB_UPLOADED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Same shape as the upload failure; only the event type differs.
     */
    public static void enQueueFailImportCtgLocked(AustinContext ctx,
        String message, String feedid, String cmpid, String CatalogName) {
        String[] vars = { feedid, cmpid, CatalogName };

        try {
            ctx.getEventContext().insertEvent(message,
                "FAIL_IMPORT_CTG_LOCKED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueFailImportCtrLocked(AustinContext ctx,
        String message, String feedid, String cmpid, String CategoryTreeName) {
        // The third slot holds a category tree name here instead of a catalog name, so what index
        // 2 means depends on the event type.
        String[] vars = { feedid, cmpid, CategoryTreeName };

        try {
            ctx.getEventContext().insertEvent(message,
                "FAIL_IMPORT_CTR_LOCKED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    // ToDo: need to check out following two calls
    public static void enQueueErrorCtgFileToDbUploaded(AustinContext ctx,
        String message, String feedid, String cmpid, String CatalogName) {
        // The error variant keeps the same feedid, cmpid, catalog name order as the failure
        // variant above.
        String[] vars = { feedid, cmpid, CatalogName };

        try {
            ctx.getEventContext().insertEvent(message,
                "ERROR_CTG_FILE_TO_DB_UPLOADED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * The success case of the upload. Its array matches the error and failure cases, so the three
     * line up slot by slot.
     */
    public static void enQueueCtgFileToDbUploaded(AustinContext ctx,
        String message, String feedid, String cmpid, String CatalogName) {
        String[] vars = { feedid, cmpid, CatalogName };

        try {
            ctx.getEventContext().insertEvent(message,
                "CTG_FILE_TO_DB_UPLOADED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Stores only the feed name. The delete method below is identical apart from FEED_DELETED.
     */
    public static void enQueueFeedAdded(AustinContext ctx,
        String message, String FeedName) {
        String[] vars = { FeedName };

        try {
            ctx.getEventContext().insertEvent(message, "FEED_ADDED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueFeedDeleted(AustinContext ctx,
        String message, String FeedName) {
        // A single-value array, so the event carries no feed id, only the name.
        String[] vars = { FeedName };

        try {
            ctx.getEventContext().insertEvent(message, "FEED_DELETED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Data source add and modify both pass only the name, so the event values do not say what
     * changed.
     */
    public static void enQueueDataSourceAdded(AustinContext ctx,
        String message, String DataSourceName) {
        String[] vars = { DataSourceName };

        try {
            ctx.getEventContext().insertEvent(message, "DATA_SOURCE_ADDED",
                vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueDataSourceModified(AustinContext ctx,
        String message, String DataSourceName) {
        // Same single-name layout as the add case.
        String[] vars = { DataSourceName };

        try {
            ctx.getEventContext().insertEvent(message, "DATA_SOURCE_MODIFIED",
                vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * numItems is taken as a String and stored as given, so any counting or formatting must happen
     * before the call. For example, a count of 1200 arrives as "1200" at index 3, after synid,
     * cmpid and the catalog name.
     */
    public static void enQueueDbToMkt(AustinContext ctx,
        String message, String synid, String cmpid, String CatalogName, String numItems) {
        String[] vars = { synid, cmpid, CatalogName, numItems };

        try {
            ctx.getEventContext().insertEvent(message, "DB_TO_MKT", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Three values: cmpid, catalog name and export name. No feed id is carried.
     */
    public static void enQueueExportFailed(AustinContext ctx,
        String message, String cmpid, String CatalogName, String ExportName) {
        String[] vars = { cmpid, CatalogName, ExportName };

        try {
            ctx.getEventContext().insertEvent(message, "EXPORT_FAILED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Syndication add and delete carry only the catalog name.
     */
    public static void enQueueSyndicationAdded(AustinContext ctx,
        String message, String CatalogName) {
        String[] vars = { CatalogName };

        try {
            ctx.getEventContext().insertEvent(message, "SYNDICATION_ADDED",
                vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueSyndicationDeleted(AustinContext ctx,
        String message, String CatalogName) {
        // Same one-name array as the add case, filed under SYNDICATION_DELETED.
        String[] vars = { CatalogName };

        try {
            ctx.getEventContext().insertEvent(message, "SYNDICATION_DELETED",
                vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * The three distribution methods share a single-name array and differ only in the STARTED,
     * COMPLETED or FAILED type. The distribution name is the only value they have in common.
     */
    public static void enQueueDocDistributionStarted(AustinContext ctx,
        String message, String DistributionName) {
        String[] vars = { DistributionName };

        try {
            ctx.getEventContext().insertEvent(message,
                "DOC_DISTRIBUTION_STARTED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueDocDistributionCompleted(AustinContext ctx,
        String message, String DistributionName) {
        // Same layout as the start event.
        String[] vars = { DistributionName };

        try {
            ctx.getEventContext().insertEvent(message,
                "DOC_DISTRIBUTION_COMPLETED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueDocDistributionFailed(AustinContext ctx,
        String message, String DistributionName) {
        // A failure carries no reason among its values; any detail must be in the message text.
        String[] vars = { DistributionName };

        try {
            ctx.getEventContext().insertEvent(message,
                "DOC_DISTRIBUTION_FAILED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Item events carry only the catalog name, not an item identifier, so which item is meant can
     * appear only in the message passed alongside.
     */
    public static void enQueueItemAdded(AustinContext ctx,
        String message, String CatalogName) {
        String[] vars = { CatalogName };

        try {
            ctx.getEventContext().insertEvent(message, "ITEM_ADDED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueItemDeleted(AustinContext ctx,
        String message, String CatalogName) {
        // Same layout as ITEM_ADDED.
        String[] vars = { CatalogName };

        try {
            ctx.getEventContext().insertEvent(message, "ITEM_DELETED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueItemModified(AustinContext ctx,
        String message, String CatalogName) {
        // Same layout as ITEM_ADDED, under ITEM_MODIFIED.
        String[] vars = { CatalogName };

        try {
            ctx.getEventContext().insertEvent(message, "ITEM_MODIFIED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Catalog add, delete and rollback each pass just the catalog name.
     */
    public static void enQueueCatalogAdded(AustinContext ctx,
        String message, String CatalogName) {
        String[] vars = { CatalogName };

        try {
            ctx.getEventContext().insertEvent(message, "CATALOG_ADDED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueCatalogDeleted(AustinContext ctx,
        String message, String CatalogName) {
        // Same one-name array as the add case.
        String[] vars = { CatalogName };

        try {
            ctx.getEventContext().insertEvent(message, "CATALOG_DELETED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Rollback uses the same layout as add and delete; only the type string sets it apart.
     */
    public static void enQueueCatalogRollback(AustinContext ctx,
        String message, String CatalogName) {
        String[] vars = { CatalogName };

        try {
            ctx.getEventContext().insertEvent(message, "CATALOG_ROLLBACK", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * The spec name goes first and the spec type second.
     */
    public static void enQueueSpecAdded(AustinContext ctx,
        String message, String SpecName, String SpecType) {
        String[] vars = { SpecName, SpecType };

        try {
            ctx.getEventContext().insertEvent(message, "SPEC_ADDED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueSpecModified(AustinContext ctx,
        String message, String SpecName, String SpecType) {
        // Same two-slot order as SPEC_ADDED.
        String[] vars = { SpecName, SpecType };

        try {
            ctx.getEventContext().insertEvent(message, "SPEC_MODIFIED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * The source catalog goes first and the destination second. Both are plain strings, so
     * reversing them at a call site goes unnoticed by the compiler.
     */
    public static void enQueueCatalogToCatalogExportAdded(AustinContext ctx,
        String message, String srcCatalogName, String destCatalogName) {
        String[] vars = { srcCatalogName, destCatalogName };

        try {
            ctx.getEventContext().insertEvent(message,
                "CATALOG_TO_CATALOG_EXPORT_ADDED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueCatalogToCatalogExportDeleted(AustinContext ctx,
        String message, String srcCatalogName, String destCatalogName) {
        // Same source-then-destination order as the add case.
        String[] vars = { srcCatalogName, destCatalogName };

        try {
            ctx.getEventContext().insertEvent(message,
                "CATALOG_TO_CATALOG_EXPORT_DELETED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * cmpid at index 0, then the approver at index 1.
     */
    public static void enQueueRequestApproved(AustinContext ctx,
        String message, String cmpid, String Approver) {
        String[] vars = { cmpid, Approver };

        try {
            ctx.getEventContext().insertEvent(message, "REQUEST_APPROVED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * cmpid, then the rejecting user.
     */
    public static void enQueueRequestRejected(AustinContext ctx,
        String message, String cmpid, String Rejecter) {
        String[] vars = { cmpid, Rejecter };

        try {
            ctx.getEventContext().insertEvent(message, "REQUEST_REJECTED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * The second argument is named Rejecter here too and lands at index 1, the same slot the
     * rejection event uses.
     */
    public static void enQueueRequestCancelled(
        AustinContext ctx, String message, String cmpid, String Rejecter) {
        String[] vars = { cmpid, Rejecter };

        try {
            ctx.getEventContext().insertEvent(message, "REQUEST_CANCELLED",
                vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * cmpid, then the file path, in that order.
     */
    public static void enQueueNewFileInStagingArea(
        AustinContext ctx, String message, String cmpid, String Path) {
        String[] vars = { cmpid, Path };

        try {
            ctx.getEventContext().insertEvent(message,
                "NEW_FILE_IN_STAGING_AREA", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Same two-slot layout as the approval outcome events: cmpid at index 0 and the approver at
     * index 1.
     */
    public static void enQueueApprovalRequest(AustinContext ctx,
        String message, String cmpid, String Approver) {
        String[] vars = { cmpid, Approver };

        try {
            ctx.getEventContext().insertEvent(message, "APPROVAL_REQUEST", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    // security
    public static void enQueueUserLogin(AustinContext ctx, String message,
        String user) {
        // Login and logout each store only the user name. A failure is logged at info level, as
        // with every other event.
        String[] vars = { user };

        try {
            ctx.getEventContext().insertEvent(message, "USER_LOGIN", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueUserLogout(AustinContext ctx, String message,
        String user) {
        // Same single-value array as the login event.
        String[] vars = { user };

        try {
            ctx.getEventContext().insertEvent(message, "USER_LOGOUT", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueIssueAdded(AustinContext ctx, String message) {
        // An empty array, not null, is passed, so insertEvent receives a zero-length array; all
        // detail for this event must be in the message.
        String[] vars = {  };

        try {
            ctx.getEventContext().insertEvent(message, "ISSUE_ADDED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueIssueCommentAdded(AustinContext ctx,
        String message) {
        // Zero-length array, as for ISSUE_ADDED.
        String[] vars = {  };

        try {
            ctx.getEventContext().insertEvent(message, "ISSUE_COMMENT_ADDED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueIssueModified(AustinContext ctx,
        String message) {
        // No values; the message alone describes the change.
        String[] vars = {  };

        try {
            ctx.getEventContext().insertEvent(message, "ISSUE_MODIFIED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueIssueResolved(AustinContext ctx,
        String message) {
        // No values, like the other issue events.
        String[] vars = {  };

        try {
            ctx.getEventContext().insertEvent(message, "ISSUE_RESOLVED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueuePasswordChanged(AustinContext ctx,
        String message) {
        // A password change carries no values, so the message text is its only content.
        String[] vars = {  };

        try {
            ctx.getEventContext().insertEvent(message, "PASSWORD_CHANGED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Role add, delete and modify each store a single role name.
     */
    public static void enQueueRoleAdded(AustinContext ctx, String message,
        String RoleName) {
        String[] vars = { RoleName };

        try {
            ctx.getEventContext().insertEvent(message, "ROLE_ADDED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueRoleDeleted(AustinContext ctx,
        String message, String RoleName) {
        // Same single-name layout as the add case.
        String[] vars = { RoleName };

        try {
            ctx.getEventContext().insertEvent(message, "ROLE_DELETED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueRoleModified(AustinContext ctx,
        String message, String RoleName) {
        // Same single-name layout as the add case.
        String[] vars = { RoleName };

        try {
            ctx.getEventContext().insertEvent(message, "ROLE_MODIFIED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * The role name goes first, then the access control group name.
     */
    public static void enQueueRoleObgAdded(AustinContext ctx,
        String message, String RoleName, String AccessControlGroupName) {
        String[] vars = { RoleName, AccessControlGroupName };

        try {
            ctx.getEventContext().insertEvent(message, "ROLE_OBG_ADDED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueRoleObgModified(AustinContext ctx,
        String message, String RoleName, String AccessControlGroupName) {
        // Same two-slot order as ROLE_OBG_ADDED.
        String[] vars = { RoleName, AccessControlGroupName };

        try {
            ctx.getEventContext().insertEvent(message, "ROLE_OBG_MODIFIED",
                vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Only the role name, unlike add and modify, which also carry the group name.
     */
    public static void enQueueRoleObgsDeleted(AustinContext ctx,
        String message, String RoleName) {
        String[] vars = { RoleName };

        try {
            ctx.getEventContext().insertEvent(message, "ROLE_OBGS_DELETED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * User creation carries no values, while enable and disable below carry the user name.
     */
    public static void enQueueUserAdded(AustinContext ctx, String message) {
        String[] vars = {  };

        try {
            ctx.getEventContext().insertEvent(message, "USER_ADDED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueUserEnabled(AustinContext ctx,
        String message, String UserName) {
        // One value, the user name.
        String[] vars = { UserName };

        try {
            ctx.getEventContext().insertEvent(message, "USER_ENABLED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueUserDisabled(AustinContext ctx,
        String message, String UserName) {
        // Same single-name layout as the enable case.
        String[] vars = { UserName };

        try {
            ctx.getEventContext().insertEvent(message, "USER_DISABLED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueUserProfileModified(AustinContext ctx,
        String message) {
        // A profile change carries no values.
        String[] vars = {  };

        try {
            ctx.getEventContext().insertEvent(message, "USER_PROFILE_MODIFIED",
                vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * The user name goes first, then the role name; removal uses the same order.
     */
    public static void enQueueUserRoleAdded(AustinContext ctx,
        String message, String UserName, String RoleName) {
        String[] vars = { UserName, RoleName };

        try {
            ctx.getEventContext().insertEvent(message, "USER_ROLE_ADDED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueUserRoleDeleted(AustinContext ctx,
        String message, String UserName, String RoleName) {
        // Same two-slot order as USER_ROLE_ADDED.
        String[] vars = { UserName, RoleName };

        try {
            ctx.getEventContext().insertEvent(message, "USER_ROLE_DELETED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueAlertSubscribed(AustinContext ctx,
        String message) {
        // Empty array; the subscription details live only in the message.
        String[] vars = {  };

        try {
            ctx.getEventContext().insertEvent(message, "ALERT_SUBSCRIBED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueDbQueryExecuted(AustinContext ctx,
        String message) {
        // No values are attached, so the query itself can appear only in the message.
        String[] vars = {  };

        try {
            ctx.getEventContext().insertEvent(message, "DB_QUERY_EXECUTED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    /**
     * Four values: user name, trigger script, date and description. The date is a plain String, so
     * its format is whatever the caller supplies.
     */
    public static void enQueueTriggerScriptInvoked(
        AustinContext ctx, String message, String UserName, String TriggerScript, String Date, String Description) {
        // For example, ("u1", "s1", d, "run") puts d at index 2 and "run" at index 3.
        String[] vars = { UserName, TriggerScript, Date, Description };

        try {
            ctx.getEventContext().insertEvent(message, "TRIGGER_SCRIPT_INVOKED",
                vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }

    public static void enQueueMultipartDataSaved(AustinContext ctx,
        String message) {
        // An empty array, like the issue and user profile events.
        String[] vars = {  };

        try {
            // The same insert-then-flush pair as every other method, so a failure here is likewise
            // only logged.
            ctx.getEventContext().insertEvent(message, "MULTIPART_DATA_SAVED", vars);
            ctx.getEventContext().flush();
        } catch (AustinException ae) {
            logger.info("A message --  " + message + " -- failed to log", ae);
        }
    }


}
