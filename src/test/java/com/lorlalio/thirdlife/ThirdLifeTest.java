/*
 * Runs the plug-in end to end on the text server: each test loads it into a fresh temporary
 * folder, feeds console lines through run, and checks the captured output and the files under
 * plugins/ThirdLife. System.out is swapped for a buffer around each test, so whatever the server,
 * players and plug-in print lands in out. run empties that buffer first, so it returns only the
 * output of its own lines, while out read after load still holds what enabling printed. A second
 * load makes a new Server over the same folder, which reads the files the first one left.
 */
package com.lorlalio.thirdlife;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plug-in as the stand-in server does: it is loaded from plugin.yml, then console lines
 * are typed and what it prints and leaves on disk is checked.
 */
class ThirdLifeTest {
    @TempDir
    File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Read when the test instance is built, before captureConsole swaps System.out, so
     * restoreConsole can put the real stream back.
     */
    private final PrintStream console = System.out;
    private Server server;

    @BeforeEach
    void captureConsole() throws Exception {
        // Autoflush makes each println reach out at once, and UTF-8 keeps the § colour codes
        // intact when run decodes the bytes.
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(console);
    }

    /**
     * Starts a server in the folder, with the given config.yml, if any, in place beforehand.
     */
    private void load(String config) throws Exception {
        // The file must exist before the Server enables the plug-in, which reads config.yml then;
        // with null the plug-in writes its own defaults.
        if (config != null) {
            write("config.yml", config);
        }
        server = new Server(folder);
        server.load(getClass().getClassLoader());
    }

    private String run(String... lines) {
        // Clearing first drops anything printed by load or by earlier lines, so the returned text
        // is this call's alone.
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Starts with the default config, Alice online as an operator and Bob online.
     */
    private void loadWithAliceAndBob() throws Exception {
        load(null);
        run("join Alice", "op Alice", "join Bob");
    }

    private File file(String name) {
        return new File(folder, "plugins/ThirdLife/" + name);
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
    }

    private void write(String name, String text) throws IOException {
        file(name).getParentFile().mkdirs();
        Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void enableWritesDefaultsAndDisableKeepsCounts() throws Exception {
        load(null);
        assertTrue(out.toString("UTF-8").contains("[ThirdLife] Plugin enabled!"));
        assertEquals("lifes: 3\nredLifeAt: 1\nspectatorAt: 0\nyellowLifeAt: 2\nallowNether: true\nallowEnd: true\n", read("config.yml"));
        assertEquals("", read("lifes.yml"));
        assertTrue(run("join Alice", "list").contains("Alice: GreenTeam, SURVIVAL, world"));
        assertTrue(run("stop").contains("[ThirdLife] Plugin disabled!"));
        // The reload sees Alice's 3 on disk although she never joined the second server.
        load(null);
        assertEquals("Alice: 3\n", read("lifes.yml"));
    }

    @Test
    void configRepairReplacesNoNumberAndLeavesAValidFile() throws Exception {
        String valid = "lifes: 5\nredLifeAt: 1\nspectatorAt: 0\nyellowLifeAt: 2\nallowNether: true\nallowEnd: true\n";
        load(valid);
        assertEquals(valid, read("config.yml"));
        // load does not clear out, so this check must come before the second load adds its output.
        assertFalse(out.toString("UTF-8").contains("no number"));
        // 'three' is no integer, so the plug-in prints the repair notice and writes lifes back as
        // 3.
        load("lifes: three\nredLifeAt: 1\nspectatorAt: 0\nyellowLifeAt: 2\n");
        assertTrue(out.toString("UTF-8").contains("[ThirdLife] 'lifes' in the config file is no number and has been changed to a default value of 3"));
        assertTrue(read("config.yml").startsWith("lifes: 3\n"));
    }

    @Test
    void firstJoinStoresTheCountAndReturningPlayersGetTheirTeam() throws Exception {
        load(null);
        assertTrue(run("join Alice").contains("§aAlice§e joined the game"));
        assertEquals("Alice: 3\n", read("lifes.yml"));
        // Counts edited by hand between joins: with the defaults, Bob's 2 gives YellowTeam and
        // Carl's 0 gives RedTeam as a spectator.
        write("lifes.yml", "Alice: 3\nBob: 2\nCarl: 0\n");
        String list = run("join Bob", "join Carl", "list");
        assertTrue(list.contains("§eBob§e joined the game"));
        assertTrue(list.contains("Bob: YellowTeam, SURVIVAL, world"));
        assertTrue(list.contains("Carl: RedTeam, SPECTATOR, world"));
        // The stub keeps Carl's spectator mode across quit, yet with 5 in the file the join puts
        // him back in GreenTeam and SURVIVAL, so the join sets both from the stored count.
        write("lifes.yml", "Alice: 3\nBob: 2\nCarl: 5\n");
        assertTrue(run("quit Carl", "join Carl", "list").contains("Carl: GreenTeam, SURVIVAL, world"));
    }

    @Test
    void deathsTakeLivesUntilSpectator() throws Exception {
        load(null);
        // With the defaults each death takes one life: 3 to 2 is YellowTeam, 2 to 1 is RedTeam
        // still in SURVIVAL, and 1 to 0 is RedTeam as a spectator with the ghost title.
        assertTrue(run("join Bob", "die Bob", "list").contains("Bob: YellowTeam, SURVIVAL"));
        assertTrue(run("die Bob", "list").contains("Bob: RedTeam, SURVIVAL"));
        String last = run("die Bob", "list");
        assertTrue(last.contains("[title to Bob] §4You died / §cYou will now roam this earth as a ghost"));
        assertTrue(last.contains("Bob: RedTeam, SPECTATOR"));
        assertEquals("Bob: 0\n", read("lifes.yml"));

        // With the file gone, a death is reported twice, once with the [ThirdLife] prefix and once
        // with the coloured chat prefix.
        file("lifes.yml").delete();
        String notice = run("die Bob");
        assertTrue(notice.contains("[ThirdLife] There is no lifes file, please contact the developer of this plugin"));
        assertTrue(notice.contains("§8[§3§lThirdLife§8] §cThere is no lifes file"));
        // The join recreates the file without an entry for Eve.
        assertTrue(run("join Eve", "die Eve").contains("Eve was kicked: §8[§3§lThirdLife§8] §cYou are not contained in the 'life' file"));
    }

    @Test
    void chatShowsTheNameInTheTeamColour() throws Exception {
        load(null);
        String chat = run("join Alice", "chat Alice hello all");
        // The team colour for 3 lives is green, and the missing <Alice> line means the plug-in
        // cancelled the event and printed its own line.
        assertTrue(chat.contains("§aAlice§f: hello all"));
        assertFalse(chat.contains("<Alice>"));
    }

    @Test
    void quitShowsTheNameInTheTeamColour() throws Exception {
        load(null);
        assertTrue(run("join Alice", "die Alice", "quit Alice").contains("§eAlice§e left the game"));
    }

    @Test
    void portalsObeyTheConfig() throws Exception {
        load("allowNether: true\nallowEnd: false\n");
        // allowEnd false blocks the end portal, while the nether portal still moves Alice.
        assertTrue(run("join Alice", "portal Alice end").contains("Alice's portal was cancelled"));
        assertTrue(run("portal Alice nether").contains("Alice is now in world_nether"));
    }

    @Test
    void helpListsTheCommands() throws Exception {
        load(null);
        String help = run("join Alice", "as Alice thirdlife help");
        assertTrue(help.contains("[to Alice] §8[§3§lThirdLife§8] §7/thirdlife setborder <radius>"));
        // The bare alias and an unknown subcommand both answer with the help text.
        assertTrue(run("as Alice tl").contains("§7/thirdlife help"));
        assertTrue(run("as Alice tl nothing").contains("§7/thirdlife help"));
    }

    @Test
    void setborderCentresOnThePlayerAndRemoveborderResets() throws Exception {
        load(null);
        // Alice stands at x 10, z -20, and setborder 50 is a radius, so the border is centred
        // there with size 100.
        String set = run("join Alice", "op Alice", "tp Alice 10 64 -20", "as Alice tl setborder 50", "list");
        assertTrue(set.contains("world border: centre 10, -20, size 100"));
        assertTrue(run("as Alice tl removeborder", "list").contains("world border: centre 0, 0, size 59999968"));
    }

    @Test
    void resetDropsEveryCountAndKicksEveryone() throws Exception {
        loadWithAliceAndBob();
        // Bob is at 2 lives before the reset, yet he rejoins in GreenTeam with 3; Alice was kicked
        // and has not come back, so only Bob is in the file.
        String reset = run("die Bob", "as Alice tl reset");
        assertTrue(reset.contains("Alice was kicked: §8[§3§lThirdLife§8] §aLife reset, please reconnect"));
        assertTrue(reset.contains("Bob was kicked"));
        assertTrue(run("join Bob", "list").contains("Bob: GreenTeam"));
        assertEquals("Bob: 3\n", read("lifes.yml"));
    }

    @Test
    void resetNameDropsThatCount() throws Exception {
        loadWithAliceAndBob();
        String reset = run("as Alice tl reset Bob");
        assertTrue(reset.contains("Bob was kicked: §8[§3§lThirdLife§8] §aYour lifes have just been reset please reconnect"));
        assertTrue(reset.contains("[to Alice] §8[§3§lThirdLife§8] §aBob's lifes have been reset"));
        assertEquals("Alice: 3\n", read("lifes.yml"));
    }

    @Test
    void addlifeGivesOneMore() throws Exception {
        loadWithAliceAndBob();
        String add = run("as Alice tl addlife Bob");
        assertTrue(add.contains("Bob was kicked"));
        assertTrue(add.contains("One life was added to Bob. He/she now has a total of 4 lifes"));
        assertEquals("Alice: 3\nBob: 4\n", read("lifes.yml"));
    }

    @Test
    void commandErrorsAnswerTheSender() throws Exception {
        loadWithAliceAndBob();
        // Bob is no operator, and the stub Player grants permissions only to operators, so each
        // admin subcommand is refused.
        for (String command : new String[] {"setborder 50", "removeborder", "reset", "reset Alice", "addlife Alice"}) {
            assertTrue(run("as Bob tl " + command).contains("[to Bob] §8[§3§lThirdLife§8] §cYou do not have permission to do that"));
        }
        assertTrue(run("as Alice tl setborder abc").contains("§cPlease use a number"));
        assertTrue(run("as Alice tl addlife Carl").contains("§cCarl has not been on the server yet"));
        assertTrue(run("list").contains("world border: centre 0, 0, size 59999968"));
    }

    @Test
    void consoleAddsAndResetsLivesOnly() throws Exception {
        load(null);
        // Joining and quitting leaves Bob a stored count while he is offline, and the console can
        // still change it.
        run("join Bob", "quit Bob");
        assertTrue(run("tl addlife Bob").contains("[ThirdLife] One life was added to Bob. He/she now has a total of 4 lifes"));
        assertTrue(run("tl reset Bob").contains("[ThirdLife] Bob's lifes have been reset"));
        // No entry is left after the reset, and the stub configuration saves an empty map as {}.
        assertEquals("{}\n", read("lifes.yml"));
        assertTrue(run("tl setborder 5").contains("[ThirdLife] This Command can only be run ingame"));
    }

    @Test
    void placeholderGivesTheStoredCount() throws Exception {
        load(null);
        run("join Bob", "die Bob");
        assertEquals("lifes 2\n", run("papi Bob lifes %thirdlife_lifes%"));
        write("lifes.yml", "");
        // The stub leaves a placeholder unchanged only when the expansion answers null, so the
        // empty result means the expansion answered an empty string.
        assertEquals("lifes \n", run("papi Bob lifes %thirdlife_lifes%"));
    }
}
