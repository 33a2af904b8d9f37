/*
 * Drives the workflow engine end to end against a live database. Each test builds specs, catalogs,
 * workflows and collaboration areas by passing script source to run. It then moves entries and
 * drains the resulting events with processEvents, and checks outcomes by reading tables through
 * query. processEvents claims one NEW event at a time under a master lock, marks it PROCESSING,
 * commits, and runs it to completion on a WorkflowProcessorThread before claiming the next.
 * Deadline and step-job tests start a WorkflowDeadlineThread, poll the database until its effect
 * shows, then stop it before draining again.
 */
package com.ibm.ccd.workflow.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.workflow.common.events.AbstractWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.LockObjectEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.ScheduleStatusEnum;
import common.enum_.gen.ScheduleTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.enum_.gen.WorkflowEventStatusEnum;
import common.enum_.gen.WorkflowPerformerTypeEnum;
import common.gendb.GenSchSccCompletedschedules;
import common.gendb.GenSchSccCompletedschedulesTable;
import common.gendb.GenSchSchSchedule;
import common.gendb.GenSchSchScheduleTable;
import common.gendb.GenWflCsjCollAreaStepJob;
import common.gendb.GenWflCsjCollAreaStepJobTable;
import common.gendb.GenWflWfeWorkflowEvent;
import common.gendb.GenWflWfeWorkflowEventTable;
import common.interpreter.engine.Script;
import common.setup.CatalogCreator;
import common.setup.CategoryTreeCreator;
import common.util.Checks;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

/**
 * The workflow engine's job: a workflow and a collaboration area made by the scripts that
 * ExportWorkflows and ExportColAreas write, an item checked out into it, and its events claimed
 * as WorkflowEngine.getNextWorkflowEventAndMarkEventHandled claims them and run by
 * WorkflowRunnable on a WorkflowProcessorThread. The item passes an automated step whose
 * WORKFLOW_STEP script sets an attribute, is timed out of a step by WorkflowDeadlineThread, and
 * is checked in from Success with the attribute.
 */
public class WorkflowEngineTest {

    /**
     * Context used only by processEvents. Its security context is overwritten with each event's
     * company and user, so the tests' own ctx objects keep their settings.
     */
    private final AustinContext m_ctx = new AustinContext();

    @Test
    public void itemPassesWorkflowAndIsCheckedIn() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // Every object name in this test (spec, tree, catalog, workflow, area "sCA", script path)
        // starts with s, so the millisecond suffix keeps repeated runs from colliding.
        String s = "wfe" + System.currentTimeMillis();
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(s);
        spec.setType(SpecTypeEnum.PRIMARY_SPEC_ENUM.db);
        // The primary key is given as the path s/pk, which matches the node named "pk" built in
        // the loop below.
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, s + "/pk");
        String[] names = { "pk", "color" };
        // Builds two string attributes, pk and color, each with a maximum length of 100, ordered 1
        // and 2 by i + 1.
        for (int i = 0; i < names.length; i++) {
            IMutableNode node = spec.newNode(names[i]);
            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "100");
            node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
            node.setOrder(i + 1);
        }
        // The spec is saved first because the category tree and catalog below refer to it by the
        // name s.
        spec.toDB(0);
        CategoryTreeCreator.createCategoryTree(ctx, s, CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db, "", s, s + "/pk", s + "/pk", "no");
        ICatalog ctg = CatalogCreator.createCatalog(ctx, s, "CATALOG", s, null, s, null, null, null, null, null);
        // Item A-1 is saved with only its primary key, so a "blue" color read at the end can only
        // have come from the Review step's script.
        IItem item = ctg.newItem();
        item.setAttributeValueUsingPath(s + "/pk", "A-1");
        item.toDB(0, new ArrayList(), SaveEventTypeEnum.OTHER_ENUM);
        // Stores the Review step's script at the path the workflow names below. Its IN function
        // sets color to blue on each entry of the set it is given and saves that entry.
        ctx.getDocStoreMgr().create("/scripts/workflow/" + s + "/Review").setContent(
                "function IN(entrySet) { forEachEntrySetElement(entrySet, e) {"
                + " e.setEntryAttrib(\"" + s + "/color\", \"blue\"); saveCtgItem(e); } }\n");
        // Commits so that the script run below, which opens its own transaction, sees the spec,
        // catalog, item and script.
        ctx.getDBContext().commit();

        // Builds a workflow that runs Initial, then Review (AUTOMATED, runs the stored script,
        // color editable through the attribute group), then Hold (GENERAL, performer Admin,
        // timeout duration 1), then Success. Hold leads to Success on either DONE or TIMEOUT. The
        // script then saves area sCA over the catalog with Admin as its administrator.
        run(ctx, "ag = new AttrGroup(\"" + s + "\", \"GENERAL\", \"\");\n"
                + "ag.addAttributeToAttrGroup(\"" + s + "/color\", true);\n"
                + "wfl = new Workflow(\"" + s + "\", \"CATALOG\");\n"
                + "Review = wfl.createWflStep(\"AUTOMATED\", \"Review\");\n"
                + "attrGroups=[]; attrGroups[0]=\"" + s + "\"; Review.setWflStepAttributeGroups(attrGroups);\n"
                + "Review.setWflStepScriptPath(\"/scripts/workflow/" + s + "/Review\");\n"
                + "Hold = wfl.createWflStep(\"GENERAL\", \"Hold\");\n"
                + "Hold.setWflStepTimeoutDuration(1);\n"
                + "users=[]; users[0]=\"Admin\"; Hold.setWflStepPerformerUsers(users);\n"
                + "Initial = wfl.getWflInitialStep();\n"
                + "nextSteps = []; nextSteps[0]=\"Review\"; Initial.mapWflStepExitValueToNextStep(\"SUCCESS\", nextSteps);\n"
                + "nextSteps = []; nextSteps[0]=\"Hold\"; Review.mapWflStepExitValueToNextStep(\"DONE\", nextSteps);\n"
                + "nextSteps = []; nextSteps[0]=\"Success\"; Hold.mapWflStepExitValueToNextStep(\"DONE\", nextSteps);\n"
                + "nextSteps = []; nextSteps[0]=\"Success\"; Hold.mapWflStepExitValueToNextStep(\"TIMEOUT\", nextSteps);\n"
                + "wfl.saveWfl();\n"
                + "ca = new CollaborationArea(\"" + s + "CA\", getWflByName(\"" + s + "\"), getCtgByName(\"" + s + "\"));\n"
                + "users = []; users[0]=\"Admin\"; ca.setColAreaAdminUsers(users);\n"
                + "ca.saveColArea();\n");
        // a saved area is read back before use (the new object holds no COA row)
        run(ctx, "ca = getColAreaByName(\"" + s + "CA\");\n"
                + "pks = []; pks[0] = \"A-1\";\n"
                + "checkOutEntries(ca, getEntrySetForPrimaryKeys(getCtgByName(\"" + s + "\"), pks, false), \"Initial\", false);\n");
        // Ordering by ceh_id returns history rows in the order the engine wrote them. Column 0 is
        // the step path and column 1 is the event.
        String history = "SELECT ceh_step_path, ceh_event FROM twfl_ceh_coll_entry_history WHERE ceh_ca_name = ? ORDER BY ceh_id";

        // The first drain runs the check-out and the automated Review step. Nothing marks Hold
        // DONE, so the entry stops there, which is why the last history row names Hold.
        processEvents();
        String[][] rows = query(ctx, history, s + "CA");
        assertEquals("Hold", rows[rows.length - 1][0]);

        // the deadline thread posts the timeout once the step's deadline has passed
        int caId = ctx.getWorkflowMgr().getCollaborationAreaByName(s + "CA").getId();
        String timeouts = "SELECT count(*) FROM twfl_wfe_workflow_event WHERE wfe_event_type = 'TIMEOUT'"
                + " AND wfe_collaboration_area_id = ?";
        // Gives Hold's one-unit timeout time to pass before the deadline thread makes its first
        // scan.
        Thread.sleep(1500);
        WorkflowDeadlineThread deadlines = new WorkflowDeadlineThread();
        deadlines.start();
        // Polls up to 100 times at 100 ms intervals, about 10 s in all. query returns the count as
        // a string, so "0" means no TIMEOUT event has been written yet.
        for (int i = 0; i < 100 && "0".equals(query(ctx, timeouts, caId)[0][0]); i++) {
            Thread.sleep(100);
        }
        deadlines.pleaseStop();
        // its pass is interrupted only once it sleeps (the event is seen before the pass commits)
        for (int i = 0; i < 100 && deadlines.getState() != Thread.State.TIMED_WAITING; i++) {
            Thread.sleep(50);
        }
        // The interrupt wakes the sleeping thread, and join waits for it to end, so no deadline
        // pass overlaps the second drain.
        deadlines.interrupt();
        deadlines.join();
        // The second drain handles the TIMEOUT event: the entry leaves Hold, enters Success and is
        // checked in.
        processEvents();

        rows = query(ctx, history, s + "CA");
        String trail = "";
        // Joins each row as "step:event " (trailing space included) so that the whole trail is
        // compared at once.
        for (int i = 0; i < rows.length; i++) {
            trail += rows[i][0] + ":" + rows[i][1] + " ";
        }
        // Hold logs TIMEOUT where the other steps log LEAVESTEP, and the trail ends with
        // Success:CHECKIN.
        assertEquals("Initial:ENTERSTEPS Initial:LEAVESTEP Review:ENTERSTEPS Review:LEAVESTEP Hold:ENTERSTEPS"
                + " Hold:TIMEOUT Success:ENTERSTEPS Success:LEAVESTEP Success:CHECKIN ", trail);
        // A newly initialized context reads the catalog back after all the commits above.
        AustinContext after = AustinContext.getInitializedContext("trigo", "Admin");
        ICatalog read = after.getCatalogMgr().getCatalogByName(s);
        // The checked-in item in the source catalog carries the blue color that the Review script
        // set inside the area.
        assertEquals("blue", read.getItemById(read.getItemIdByPrimaryKey("A-1")).getAttributeValueUsingPath(s + "/color").getValueString());
        // After check-in, A-1 is gone from the area's container catalog (named sCA), so the lookup
        // returns Checks.ITEM_ID_DEFAULT_VALUE.
        assertEquals(Checks.ITEM_ID_DEFAULT_VALUE, after.getCatalogMgr().getCatalogByName(s + "CA").getItemIdByPrimaryKey("A-1"));
    }

    /** A new entry that the other area cannot save stays in its own area instead of being dropped. */
    @Test
    public void entryTheOtherAreaCannotSaveStaysInItsArea() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "wfm" + System.currentTimeMillis();
        // Builds a spec with only pk, a catalog and a workflow that runs Initial, then Hold
        // (GENERAL, performer Admin), then Success on DONE.
        StringBuffer src = new StringBuffer("var spec = buildSpec(\"" + s + "\", \"PRIMARY_SPEC\");\nbuildSpecNode(spec, \"" + s + "/pk\", 1);\n"
                + "setAttribute(spec, \"PRIMARY_KEY\", \"" + s + "/pk\");\nsaveSpec(spec);\n"
                + "new Catalog(spec, \"" + s + "\", new CategoryTree(spec, \"" + s + "\", []), []);\n"
                + "wfl = new Workflow(\"" + s + "\", \"CATALOG\");\nHold = wfl.createWflStep(\"GENERAL\", \"Hold\");\n"
                + "users=[]; users[0]=\"Admin\"; Hold.setWflStepPerformerUsers(users);\n"
                + "nextSteps = []; nextSteps[0]=\"Hold\"; wfl.getWflInitialStep().mapWflStepExitValueToNextStep(\"SUCCESS\", nextSteps);\n"
                + "nextSteps = []; nextSteps[0]=\"Success\"; Hold.mapWflStepExitValueToNextStep(\"DONE\", nextSteps);\nwfl.saveWfl();\n");
        // Appends two areas, s0 and s1, on the same workflow and catalog. They reuse the users
        // array set earlier in the same script.
        for (int a = 0; a < 2; a++) {
            src.append("ca = new CollaborationArea(\"" + s + a + "\", getWflByName(\"" + s + "\"), getCtgByName(\"" + s + "\"));\n"
                    + "ca.setColAreaAdminUsers(users);\nca.saveColArea();\n");
        }
        run(ctx, src.toString());
        // each area holds a new entry with the same primary key
        for (int a = 0; a < 2; a++) {
            // Each area gets its own new item N-1, created in the area's container rather than
            // checked out from the catalog, so both areas hold the same primary key.
            run(ctx, "ca = getColAreaByName(\"" + s + a + "\");\nit = new CtgItem(getColAreaContainer(ca));\n"
                    + "it.setCtgItemAttrib(\"" + s + "/pk\", \"N-1\");\naddEntryIntoColArea(ca, it, \"Initial\");\n");
        }
        // After this drain both N-1 entries wait at Hold.
        processEvents();
        // Moves s0's N-1 into s1, which already holds an entry with that key.
        run(ctx, "ca = getColAreaByName(\"" + s + "0\");\npks = []; pks[0] = \"N-1\";\n"
                + "moveEntriesToColArea(ca, getEntrySetForPrimaryKeys(getColAreaContainer(ca), pks, false), \"" + s + "1\");\n");
        processEvents();
        // Area s0 still holds its one entry after the move event is processed.
        assertEquals(1, ctx.getWorkflowMgr().getCollaborationAreaByName(s + "0").getAllEntries().getSize());
    }

    /** The source entries of an area's entries come back, and its entries added in the area come out apart. */
    @Test
    public void srcEntriesHandBackTheEntriesAddedInTheArea() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "wfs" + System.currentTimeMillis();
        // Builds a catalog holding saved item A-1, a workflow that runs Initial, then Hold, then
        // Success, and area sCA.
        run(ctx, "var spec = buildSpec(\"" + s + "\", \"PRIMARY_SPEC\");\nbuildSpecNode(spec, \"" + s + "/pk\", 1);\n"
                + "setAttribute(spec, \"PRIMARY_KEY\", \"" + s + "/pk\");\nsaveSpec(spec);\n"
                + "var ctg = new Catalog(spec, \"" + s + "\", new CategoryTree(spec, \"" + s + "\", []));\n"
                + "var it = new CtgItem(ctg);\nit.setCtgItemAttrib(\"" + s + "/pk\", \"A-1\");\nit.saveCtgItem();\n"
                + "wfl = new Workflow(\"" + s + "\", \"CATALOG\");\nHold = wfl.createWflStep(\"GENERAL\", \"Hold\");\n"
                + "users=[]; users[0]=\"Admin\"; Hold.setWflStepPerformerUsers(users);\n"
                + "nextSteps = []; nextSteps[0]=\"Hold\"; wfl.getWflInitialStep().mapWflStepExitValueToNextStep(\"SUCCESS\", nextSteps);\n"
                + "nextSteps = []; nextSteps[0]=\"Success\"; Hold.mapWflStepExitValueToNextStep(\"DONE\", nextSteps);\nwfl.saveWfl();\n"
                + "ca = new CollaborationArea(\"" + s + "CA\", getWflByName(\"" + s + "\"), getCtgByName(\"" + s + "\"));\n"
                + "ca.setColAreaAdminUsers(users);\nca.saveColArea();\n");
        // Puts two kinds of entry in the area: A-1, checked out from the catalog, and N-1, created
        // only in the area.
        run(ctx, "ca = getColAreaByName(\"" + s + "CA\");\npks = []; pks[0] = \"A-1\";\n"
                + "checkOutEntries(ca, getEntrySetForPrimaryKeys(getCtgByName(\"" + s + "\"), pks, false), \"Initial\", false);\n"
                + "it = new CtgItem(getColAreaContainer(ca));\nit.setCtgItemAttrib(\"" + s + "/pk\", \"N-1\");\n"
                + "addEntryIntoColArea(ca, it, \"Initial\");\n");
        processEvents();
        // The cast to CollaborationArea gives access to getSrcEntries.
        CollaborationArea ca = (CollaborationArea) ctx.getWorkflowMgr().getCollaborationAreaByName(s + "CA");
        // A one-slot array serves as an out parameter; getSrcEntries fills slot 0 with the area
        // entries that have no source entry.
        IEntrySet[] newCaEntries = new IEntrySet[1];
        IEntrySet src = ca.getSrcEntries(ca.getAllEntries(), newCaEntries);
        // The returned set holds the catalog entry behind the checked-out A-1.
        assertEquals("A-1", ((IItem) src.getIterator().next()).getPrimaryKey());
        // Slot 0 holds only N-1, the entry added in the area.
        assertEquals(1, newCaEntries[0].getSize());
        assertEquals("N-1", ((IItem) newCaEntries[0].getIterator().next()).getPrimaryKey());
    }

    /** The deadline thread routes the entry of a completed step job on from its step and drops the job's rows. */
    @Test
    public void completedStepJobRoutesItsEntryOn() throws Exception {
        // A completed schedule is expected to lead to the successful exit value.
        routeStepJob(ScheduleStatusEnum.COMPLETED_ENUM, WorkflowDeadlineThread.JOB_SUCCESSFUL_EXIT_VALUE);
    }

    /** A step job that ended in error routes its entry on by the failed exit value. */
    @Test
    public void failedStepJobRoutesItsEntryOnAsFailed() throws Exception {
        // A schedule in error is expected to lead to the failed exit value.
        routeStepJob(ScheduleStatusEnum.ERROR_ENUM, WorkflowDeadlineThread.JOB_FAILED_EXIT_VALUE);
    }

    /** An entry waits at a step for a job whose schedule ends with the status; one exit value leads on. */
    private void routeStepJob(ScheduleStatusEnum status, String exitValue) throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "wfj" + System.currentTimeMillis();
        // Run maps both DONE and the given exit value to Success, reusing the same nextSteps
        // array, so the history shows which exit value the thread chose.
        run(ctx, "var spec = buildSpec(\"" + s + "\", \"PRIMARY_SPEC\");\nbuildSpecNode(spec, \"" + s + "/pk\", 1);\n"
                + "setAttribute(spec, \"PRIMARY_KEY\", \"" + s + "/pk\");\nsaveSpec(spec);\n"
                + "var ctg = new Catalog(spec, \"" + s + "\", new CategoryTree(spec, \"" + s + "\", []));\n"
                + "var it = new CtgItem(ctg);\nit.setCtgItemAttrib(\"" + s + "/pk\", \"A-1\");\nit.saveCtgItem();\n"
                + "wfl = new Workflow(\"" + s + "\", \"CATALOG\");\n"
                + "Run = wfl.createWflStep(\"GENERAL\", \"Run\");\n"
                + "users=[]; users[0]=\"Admin\"; Run.setWflStepPerformerUsers(users);\n"
                + "nextSteps = []; nextSteps[0]=\"Run\"; wfl.getWflInitialStep().mapWflStepExitValueToNextStep(\"SUCCESS\", nextSteps);\n"
                + "nextSteps = []; nextSteps[0]=\"Success\"; Run.mapWflStepExitValueToNextStep(\"DONE\", nextSteps);\n"
                + "Run.mapWflStepExitValueToNextStep(\"" + exitValue + "\", nextSteps);\n"
                + "wfl.saveWfl();\n"
                + "ca = new CollaborationArea(\"" + s + "CA\", getWflByName(\"" + s + "\"), getCtgByName(\"" + s + "\"));\n"
                + "users = []; users[0]=\"Admin\"; ca.setColAreaAdminUsers(users);\nca.saveColArea();\n");
        run(ctx, "pks = []; pks[0] = \"A-1\";\ncheckOutEntries(getColAreaByName(\"" + s + "CA\"), "
                + "getEntrySetForPrimaryKeys(getCtgByName(\"" + s + "\"), pks, false), \"Initial\", false);\n");
        // After this drain the checked-out entry waits at Run.
        processEvents();
        // the entry waits at Run; a job scheduled for it there has ended with the status
        int caId = ctx.getWorkflowMgr().getCollaborationAreaByName(s + "CA").getId();
        // The area holds one entry, so row 0 gives that entry's id and the id of its current step
        // path.
        String[][] cae = query(ctx, "SELECT cae_entry_id, cae_step_path_id FROM twfl_cae_coll_area_entry WHERE cae_ca_id = ?", caId);
        // The schedule, step-job and completed-schedule rows are written in one transaction, so
        // the deadline thread sees all three or none.
        ctx.getDBContext().useTransaction();
        // One sequence value links all three rows through schId.
        int schId = GenSchSchScheduleTable.getSequence(ctx);
        GenSchSchScheduleTable.insertAll(ctx, new GenSchSchSchedule(schId, new Date(), s, ScheduleTypeEnum.ONE_TIME_ENUM.db, -1,
                new Date(), ctx.getCompanyId(), ctx.getSecurityContext().getUserId(), 'D'));
        // The step-job row ties the area, the entry (cae[0][0]) and its step path (cae[0][1]) to
        // the schedule.
        GenWflCsjCollAreaStepJobTable.insert(ctx, new GenWflCsjCollAreaStepJob(ctx.getCompanyId(), caId, Integer.parseInt(cae[0][0]),
                Integer.parseInt(cae[0][1]), -1, s, "IMPORT", new Date(), schId));
        // The completed-schedule row stores the first character of status.db as its status and
        // "done" as its return value. This status decides the exit value the deadline thread
        // routes by.
        GenSchSccCompletedschedulesTable.insert(ctx, new GenSchSccCompletedschedules(schId, 0, "done",
                status.db.charAt(0), new Date(), new Date(), ctx.getCompanyId(), ctx.getSecurityContext().getUserId()));
        ctx.getDBContext().commit();

        String jobs = "SELECT count(*) FROM twfl_csj_coll_area_step_job WHERE csj_schedule_id = ?";
        WorkflowDeadlineThread deadlines = new WorkflowDeadlineThread();
        deadlines.start();
        // Waits up to about 10 s for the deadline thread to delete the step-job row of this
        // schedule.
        for (int i = 0; i < 100 && !"0".equals(query(ctx, jobs, schId)[0][0]); i++) {
            Thread.sleep(100);
        }
        deadlines.pleaseStop();
        for (int i = 0; i < 100 && deadlines.getState() != Thread.State.TIMED_WAITING; i++) {
            Thread.sleep(50);
        }
        deadlines.interrupt();
        deadlines.join();
        // Once the thread has stopped, the job row is confirmed gone, not merely not yet seen.
        assertEquals("0", query(ctx, jobs, schId)[0][0]);
        // Runs the event that the deadline thread posted to move the entry on.
        processEvents();
        String[][] rows = query(ctx, "SELECT ceh_step_path, ceh_event, ceh_data FROM twfl_ceh_coll_entry_history WHERE ceh_ca_name = ? ORDER BY ceh_id", s + "CA");
        // Rows 0 to 2 are Initial ENTERSTEPS, Initial LEAVESTEP and Run ENTERSTEPS, so row 3 is
        // Run's LEAVESTEP and row 4 names the next step. Its data records the exit value and a
        // comment built from the schedule's status and return value.
        assertEquals("Run LEAVESTEP EXIT_VALUE::" + exitValue + "||COMMENT::Schedule status=" + status.db + ", return value=done Success",
                rows[3][0] + " " + rows[3][1] + " " + rows[3][2] + " " + rows[4][0]);
    }

    /** A new collaboration area gets each inheritance rule of its catalog with that rule's own targets. */
    @Test
    public void collaborationAreaCopiesEachRuleWithItsOwnTargets() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "wfr" + System.currentTimeMillis();
        // Builds a spec with pk, a1 and a2, one category tree, and source catalog s created with
        // useInheritance set.
        StringBuffer src = new StringBuffer("var spec = buildSpec(\"" + s + "\", \"PRIMARY_SPEC\");\n"
                + "buildSpecNode(spec, \"" + s + "/pk\", 1);\nbuildSpecNode(spec, \"" + s + "/a1\", 2);\nbuildSpecNode(spec, \"" + s + "/a2\", 3);\n"
                + "setAttribute(spec, \"PRIMARY_KEY\", \"" + s + "/pk\");\nsaveSpec(spec);\n"
                + "var ctr = new CategoryTree(spec, \"" + s + "\", []);\nvar args = [];\nargs[\"useInheritance\"] = true;\n"
                + "var src = new Catalog(spec, \"" + s + "\", ctr, args);\n");
        // For r = 1 and 2, adds destination catalog sDr and a rule sRr on s. Each rule's single
        // target is sDr of type CATALOG, and its attribute group sGr holds only attribute ar, so
        // the two rules differ in both target and attributes.
        for (int r = 1; r <= 2; r++) {
            src.append("new Catalog(spec, \"" + s + "D" + r + "\", ctr, args);\n"
                    + "var rule = new InheritanceRule(src, \"" + s + "R" + r + "\");\nvar t = [];\nt[\"0\"] = \"" + s + "D" + r + "\";\n"
                    + "t[\"1\"] = \"CATALOG\";\nvar targets = [];\ntargets[\"0\"] = t;\nsetInheritanceTargets(rule, targets);\n"
                    + "ag = new AttrGroup(\"" + s + "G" + r + "\", \"GENERAL\", \"\");\nag.addAttributeToAttrGroup(\"" + s + "/a" + r + "\", true);\n"
                    + "addAttributeGroup(rule, \"" + s + "G" + r + "\");\nsaveRule(rule);\n");
        }
        run(ctx, src.append("wfl = new Workflow(\"" + s + "\", \"CATALOG\");\n"
                + "nextSteps = []; nextSteps[0]=\"Success\"; wfl.getWflInitialStep().mapWflStepExitValueToNextStep(\"SUCCESS\", nextSteps);\n"
                + "wfl.saveWfl();\n").toString());
        // made as the environment import makes a new area
        ICollaborationArea ca = ctx.getWorkflowMgr().newCollaborationArea(s + "CA", ctx.getWorkflowMgr().getWorkflowByName(s),
                ctx.getCatalogMgr().getCatalogByName(s));
        // The admin list holds the current user as a USER performer.
        ArrayList admins = new ArrayList();
        admins.add(new WorkflowPerformer(ctx, ctx.getSecurityContext().getUserId(), "Admin", WorkflowPerformerTypeEnum.USER_ENUM));
        ca.setAdminPerformers(admins, WorkflowPerformerTypeEnum.USER_ENUM);
        // Saving the new area is what copies the source catalog's inheritance rules onto the
        // area's container catalog.
        ca.toDB(0);
        ctx.getDBContext().commit();
        // Returns the rule name and destination catalog id for each target of the rules on a given
        // source catalog, filtering rule and target rows by a next-version id of 999999999,
        // ordered by rule name.
        String targets = "SELECT rul_name, tar_dst_ctg_id FROM tctg_tar_inheritance_targets, tctg_rul_inheritance_rule"
                + " WHERE tar_rule_id = rul_id AND rul_src_ctg_id = ? AND rul_next_version_id = 999999999"
                + " AND tar_next_version_id = 999999999 ORDER BY rul_name";
        // Returns the same pairs from the flat-target table, which is keyed by the source catalog
        // directly.
        String flat = "SELECT rul_name, flt_dst_ctg_id FROM tctg_flt_inh_flat_targets, tctg_rul_inheritance_rule"
                + " WHERE flt_rule_id = rul_id AND flt_src_ctg_id = ? AND rul_next_version_id = 999999999"
                + " AND flt_next_version_id = 999999999 ORDER BY rul_name";
        int ctgId = ctx.getCatalogMgr().getCatalogByName(s).getId();
        // The container catalog of the area is the source catalog of the copied rules.
        int caCtgId = ctx.getWorkflowMgr().getCollaborationAreaByName(s + "CA").getContainer().getId();
        // Two rules with one target each give two rows.
        assertEquals(2, query(ctx, targets, ctgId).length);
        // Equal row lists ordered by rule name show that each copy kept its own rule's target,
        // with none swapped or merged.
        assertEquals(Arrays.deepToString(query(ctx, targets, ctgId)), Arrays.deepToString(query(ctx, targets, caCtgId)));
        assertEquals(Arrays.deepToString(query(ctx, flat, ctgId)), Arrays.deepToString(query(ctx, flat, caCtgId)));
    }

    /** A new collaboration area whose source is a category tree holds categories, not items. */
    @Test
    public void newCollaborationAreaOnCategoryTreeListsItsEntriesAsCategories() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "wfc" + System.currentTimeMillis();
        run(ctx, "var spec = buildSpec(\"" + s + "\", \"PRIMARY_SPEC\");\nbuildSpecNode(spec, \"" + s + "/pk\", 1);\n"
                + "setAttribute(spec, \"PRIMARY_KEY\", \"" + s + "/pk\");\nsaveSpec(spec);\n");
        // The tree uses s/pk for its path attributes. It is created through CategoryTreeCreator
        // rather than by script so the area can take the ICategoryTree directly.
        ICategoryTree ctr = CategoryTreeCreator.createCategoryTree(ctx, s, CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db, "", s,
                s + "/pk", s + "/pk", "no");
        // The workflow is of type CATEGORY_TREE to match the area's source.
        run(ctx, "wfl = new Workflow(\"" + s + "\", \"CATEGORY_TREE\");\n"
                + "nextSteps = []; nextSteps[0]=\"Success\"; wfl.getWflInitialStep().mapWflStepExitValueToNextStep(\"SUCCESS\", nextSteps);\n"
                + "wfl.saveWfl();\n");
        ICollaborationArea ca = ctx.getWorkflowMgr().newCollaborationArea(s + "CA", ctx.getWorkflowMgr().getWorkflowByName(s), ctr);
        ArrayList admins = new ArrayList();
        admins.add(new WorkflowPerformer(ctx, ctx.getSecurityContext().getUserId(), "Admin", WorkflowPerformerTypeEnum.USER_ENUM));
        ca.setAdminPerformers(admins, WorkflowPerformerTypeEnum.USER_ENUM);
        ca.toDB(0);
        ctx.getDBContext().commit();
        // Listing entries of a new area over a category tree returns an empty set.
        assertEquals(0, ca.getAllEntries().getSize());
    }

    /** A renamed workflow keeps its stored GUI, also when the GUI was not read before the rename. */
    @Test
    public void renamedWorkflowKeepsItsGui() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "wfg" + System.currentTimeMillis();
        run(ctx, "wfl = new Workflow(\"" + s + "\", \"CATALOG\");\n"
                + "nextSteps = []; nextSteps[0]=\"Success\"; wfl.getWflInitialStep().mapWflStepExitValueToNextStep(\"SUCCESS\", nextSteps);\n"
                + "wfl.saveWfl();\n");
        IWorkflow wfl = ctx.getWorkflowMgr().getWorkflowByName(s);
        // Stores a GUI string while the workflow is loaded.
        wfl.setGUIString("<p>gui</p>");
        wfl.toDB(2);
        ctx.getDBContext().commit();
        // Reloads the workflow so that the GUI string is not read in this copy before the rename
        // is saved.
        wfl = ctx.getWorkflowMgr().getWorkflowByName(s);
        wfl.setName(s + "R");
        wfl.toDB(2);
        ctx.getDBContext().commit();
        // Loads by the new name; the cast to Workflow gives access to getGUIString.
        assertEquals("<p>gui</p>", ((Workflow) ctx.getWorkflowMgr().getWorkflowByName(s + "R")).getGUIString());
    }

    /**
     * Each script runs in its own transaction and is committed only if run returns. An exception
     * propagates before the commit.
     */
    private static void run(AustinContext ctx, String src) throws Exception {
        ctx.getDBContext().useTransaction();
        Script.getScript(ctx, new StringReader(src), false).run(ctx, new HashMap());
        ctx.getDBContext().commit();
    }

    /** The rows of a query, with the value bound as its parameter. */
    private static String[][] query(AustinContext ctx, String sql, Object value) throws Exception {
        // The connection is released in the finally block, including when preparing or running the
        // query fails.
        Connection conn = ctx.getDBContext().getConnection();
        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            // Every query in this test binds exactly one "?" parameter.
            ps.setObject(1, value);
            ResultSet rs = ps.executeQuery();
            int n = rs.getMetaData().getColumnCount();
            ArrayList rows = new ArrayList();
            while (rs.next()) {
                String[] row = new String[n];
                for (int c = 0; c < n; c++) {
                    // Each column is read as a string, which is why counts are compared with "0".
                    // JDBC columns are 1-based.
                    row[c] = rs.getString(c + 1);
                }
                rows.add(row);
            }
            ps.close();
            return (String[][]) rows.toArray(new String[0][]);
        } finally {
            ctx.getDBContext().releaseNewConnection(conn);
        }
    }

    /** Claims the NEW events one by one as the engine's poll does and runs each on a worker. */
    private void processEvents() throws Exception {
        // Handles at most 50 events per call, so one drain cannot loop forever on events that keep
        // posting new ones.
        for (int n = 0; n < 50; n++) {
            m_ctx.getDBContext().useTransaction();
            // Asks for the next event in NEW status within a transaction.
            GenWflWfeWorkflowEvent[] events = (GenWflWfeWorkflowEvent[]) QueryExec.getNextWorkflowEventQ(m_ctx,
                    WorkflowEventStatusEnum.NEW_ENUM.db, WorkflowEventStatusEnum.NEW_ENUM.db).execute(GenWflWfeWorkflowEventTable.inst());
            // Anything other than exactly one event ends the drain; the rollback closes the open
            // transaction.
            if (events == null || events.length != 1) {
                m_ctx.getDBContext().rollback();
                return;
            }
            GenWflWfeWorkflowEvent event = events[0];
            // The event row is locked while it is read and its status changed.
            m_ctx.getLockMgr().acquireMasterLock(LockObjectEnum.WORKFLOW_EVENT_ENUM, event.getId(), true);
            // The event then runs under the company and user that posted it.
            m_ctx.getSecurityContext().setEffCmpId(event.getCmpId());
            m_ctx.getSecurityContext().setUserId(event.getUserId());
            // Reads the ids of the entries the event applies to, which are needed to rebuild the
            // event object.
            int[] entries = (int[]) QueryExec.getWorkflowEventEntryQ(m_ctx, event.getId()).execute(Int1DProcessor.inst());
            AbstractWorkflowEvent wfe = WorkflowEventPersistenceManager.createWorkflowEventFromDb(event, entries, m_ctx);
            assertNotNull(wfe);
            // Marks the event PROCESSING and commits before running it, so the next query no
            // longer returns it as NEW.
            event.setEventStatus(WorkflowEventStatusEnum.PROCESSING_ENUM.db);
            GenWflWfeWorkflowEventTable.updateEventStatus(m_ctx, event);
            m_ctx.getLockMgr().releaseMasterLockForThread(LockObjectEnum.WORKFLOW_EVENT_ENUM, event.getId());
            m_ctx.getDBContext().commit();

            // Joining the worker finishes each event before the next claim. History rows are then
            // written in a fixed order, and events the worker posts are claimed on a later pass.
            Thread worker = new WorkflowProcessorThread(new WorkflowRunnable(wfe));
            worker.start();
            worker.join();
        }
    }
}
