package com.torsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torsario.api.CustomNPCsAPI;
import com.torsario.constants.NpcRace;

import gcewing.sg.tileentity.SGBaseTE;
import gcewing.sg.util.SGState;

import java.util.List;

import noppes.npcs.entity.EntityCustomNpc;

import org.junit.Test;

public class GateIncursionTest extends ServerTest {

	@Test
	public void serverTicksDialARandomGateAndAnNpcOfTheSourceRaceComesThroughAndLeavesAsTheGatesClose() {
		// The faction is set once in the home world and again after the move to world 2, so
		// whichever gate the incursion comes from, its NPC belongs to UNAS.
		run("login Lee", "op Lee", "Lee: /sg setfaction UNAS Tribal", "/sg movePlayer Lee 2 0 64 0",
				"Lee: /sg setfaction UNAS Tribal", "logout Lee");
		SGBaseTE a = GateTest.gate(0), b = GateTest.gate(2);
		// as StructureHandler sets up the gates it generates
		a.secondsToStayOpen = b.secondsToStayOpen = 38;
		// This allows at most 40 steps of 601 ticks, and the loop stops as soon as an incursion
		// dial has been printed.
		for (int i = 0; i < 40 && !printed().contains("for incursion"); i++)
			run("tick 601");
		assertEquals(SGState.Connected, a.state);
		// The NPC comes out of the gate that did not start the dial.
		SGBaseTE dest = a.isInitiator ? b : a;
		// 38 s (760 ticks) after the dial the gates close; the NPC comes at the second update after it
		run("tick 1202");
		assertEquals(SGState.Idle, a.state);
		assertEquals(SGState.Idle, b.state);
		assertTrue(printed().contains("Gates have established connection for incursion...."));
		List<EntityCustomNpc> came = CustomNPCsAPI.getNpcsNear(dest.func_145831_w(), dest.func_174877_v(), 2);
		assertEquals(1, came.size());
		assertEquals(NpcRace.UNAS.getDisplayName(), came.get(0).wrappedNPC.getFaction().getName());
		run("tick 1803");
		assertTrue(printed().contains("Gates have disconnected following incursion...."));
		assertFalse(came.get(0).func_70089_S());
		assertFalse(dest.func_145831_w().field_72996_f.contains(came.get(0)));
		// a wormhole that closes before the gates are checked ends that incursion: the next one dials again
		a.secondsToStayOpen = b.secondsToStayOpen = 1;
		// split gives one more piece than there are matches. Only the change from this count is
		// checked, so two new dials make it dialled + 2.
		int dialled = printed().split("Successfully dialled").length;
		for (int i = 0; i < 60 && printed().split("Successfully dialled").length < dialled + 2; i++)
			run("tick 601");
		assertEquals(dialled + 2, printed().split("Successfully dialled").length);
	}
}
