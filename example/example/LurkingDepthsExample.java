/*
 * Drives the mod from a plain main method in the order a game session would. It loads
 * ExperimentMod, opens its config screen through the registered factory and switches debug mode
 * on. It then ticks a small server level until a stalker appears, makes the player look at it, and
 * finally renders it. The steps share state through static holders: the factory kept by
 * ModLoadingContext, Config.DEBUG_MODE, the spawner's base chance and the renderer providers.
 */
package example;

import com.example.examplemod.Config;
import com.example.examplemod.ExperimentMod;
import com.example.examplemod.NaturalStalkerSpawner;
import com.example.examplemod.StalkerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * The start: does the host's part, as Forge and the game would, through the stand-in in stubs/.
 */
public class LurkingDepthsExample {

    public static void main(String[] args) throws Exception {
        System.out.println("== Loading the mod");
        // Must run first: the factory, STALKER_ENTITY and the provider lookups below all read what
        // the mod registered.
        ModLoader.load(ExperimentMod.class);

        System.out.println("== The config screen, from the mod list");
        Minecraft minecraft = new Minecraft();
        ConfigScreenHandler.ConfigScreenFactory factory =
                ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class);
        minecraft.m_91152_(factory.screenFunction().apply(minecraft, null));
        printScreen(minecraft);
        // Press Debug Mode until it is on, to hear from the stalker
        do {
            // The button is picked by the start of its message text, and orElseThrow ends the run
            // if none matches. The loop rereads the setting after each click instead of assuming
            // one click sets it.
            minecraft.screen.renderables.stream().filter(w -> w.getMessage().getString().startsWith("Debug Mode"))
                    .findFirst().orElseThrow().onClick();
        } while (!Config.DEBUG_MODE.get());
        printScreen(minecraft);

        System.out.println("== Night on a stone floor, one player looking at the sky");
        ServerLevel level = new ServerLevel(new MinecraftServer());
        // Places a block at every position of an 81 by 81 square at y 63, with x and z from -40 to
        // 40, 6561 blocks in all, so the player set at y 64 stands on it.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-40, 63, -40), new BlockPos(40, 63, 40))) {
            level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        }
        level.setDayTime(14000);
        ServerPlayer player = new ServerPlayer(level, "Steve");
        player.m_146884_(new Vec3(0.5, 64, 0.5));
        // The target shares the player's x and z, so the look direction comes out straight up.
        player.lookAt(new Vec3(0.5, 100, 0.5));
        level.m_7967_(player);
        // The loop below has no tick cap and ends only once getActiveStalker returns a stalker for
        // this player.
        NaturalStalkerSpawner.setBaseSpawnChance(1.0F);

        StalkerEntity stalker = null;
        while (stalker == null) {
            level.tick();
            stalker = StalkerEntity.getActiveStalker(player);
        }
        for (int tick = 0; tick < 20; tick++) level.tick();
        System.out.printf("After 20 ticks unwatched: %s at %.1f blocks%n", stalker.getCurrentState(), stalker.m_20270_(player));

        player.lookAt(stalker.m_146892_());
        // Stops when isLurking turns false or after 1000 ticks, whichever comes first, so the
        // printout may still show a lurking state.
        for (int tick = 0; tick < 1000 && stalker.isLurking(); tick++) level.tick();
        System.out.printf("Looked at: %s at %.1f blocks%n", stalker.getCurrentState(), stalker.m_20270_(player));
        // Re-aims at the stalker before every tick until m_6084_ turns false or 1000 ticks pass.
        for (int tick = 0; tick < 1000 && player.m_6084_(); tick++) {
            player.lookAt(stalker.m_20182_());
            level.tick();
        }
        System.out.printf("Player health %.1f, stalker %s%n", player.m_21223_(), stalker.getCurrentState());

        System.out.println("== Sounds played");
        level.sounds.forEach(System.out::println);

        System.out.println("== Rendering the stalker");
        // The provider map is keyed by entity type and holds providers of any type, hence the
        // unchecked cast.
        @SuppressWarnings("unchecked")
        EntityRendererProvider<StalkerEntity> provider = (EntityRendererProvider<StalkerEntity>)
                EntityRenderersEvent.RegisterRenderers.PROVIDERS.get(ExperimentMod.STALKER_ENTITY.get());
        MultiBufferSource buffer = new MultiBufferSource();
        provider.create(new EntityRendererProvider.Context()).m_7392_(stalker, 0, 0, new PoseStack(), buffer, 0);
        buffer.asked.forEach(System.out::println);
    }

    /**
     * Renders the current screen at mouse 0,0 into a fresh GuiGraphics and prints each text it
     * drew, with x and y padded to three places.
     */
    private static void printScreen(Minecraft minecraft) {
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen.m_88315_(graphics, 0, 0, 0);
        graphics.drawn.forEach(text -> System.out.printf("  %3d,%3d  %s%n", text.x(), text.y(), text.text()));
    }
}
