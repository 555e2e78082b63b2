// Stand-in for Minecraft's Level: one side's world. A sparse map of blocks (air elsewhere), the
// entities, game rules, a border, a seeded random, and a tick that runs every entity once, vehicles
// before riders. What it sends to the other side (entity events) goes to its peer, when the harness
// has joined one.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Level implements BlockGetter {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final GameRules rules = new GameRules();
    private final WorldBorder border = new WorldBorder();
    private final RandomSource random = new RandomSource(42);
    private long time;
    /** What was heard, seen and announced here, for the host to read. */
    public final List<String> sounds = new ArrayList<>(), particles = new ArrayList<>(), gameEvents = new ArrayList<>();
    /** The other side's level, where entity events arrive (host). */
    public Level peer;

    protected Level(boolean client) { f_46443_ = client; }

    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR); }
    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }
    /**
     * Fixed height range and no horizontal check; Minecraft takes the height from the dimension
     * and also limits x and z to the world's horizontal bounds.
     */
    public boolean m_46805_(BlockPos pos) { return pos.m_123342_() >= -64 && pos.m_123342_() < 320; }

    /**
     * Only stores the state; Minecraft's setBlockAndUpdate also updates neighbours, tells clients
     * and reports whether anything changed.
     */
    public void m_46597_(BlockPos pos, BlockState state) {
        if (state.m_60795_()) blocks.remove(pos.m_7949_());
        else blocks.put(pos.m_7949_(), state);
    }

    /** Fills the box of blocks from one corner to the other (host call). */
    public void fill(int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) m_46597_(new BlockPos(x, y, z), state);
    }

    public GameRules m_46469_() { return rules; }
    public WorldBorder m_6857_() { return border; }
    public RandomSource m_213780_() { return random; }
    public long m_46467_() { return time; }

    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    /** Every entity here that is not removed (host call). */
    public List<Entity> entities() { return entities.stream().filter(e -> !e.m_213877_()).toList(); }

    public Entity entity(UUID id) {
        for (Entity e : entities) if (e.m_20148_().equals(id) && !e.m_213877_()) return e;
        return null;
    }

    /** Entities, and parts of multipart entities, whose box meets the area. */
    public List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) {
            if (e.m_213877_()) continue;
            if (e != except && e.m_20191_().m_82381_(area) && filter.test(e)) found.add(e);
            if (e.isMultipartEntity())
                for (Entity part : e.getParts()) if (part != except && part.m_20191_().m_82381_(area) && filter.test(part)) found.add(part);
        }
        return found;
    }

    public List<Entity> m_45933_(Entity except, AABB area) { return m_6249_(except, area, EntitySelector.f_20408_); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        return m_6249_(null, area, e -> type.isInstance(e) && filter.test(type.cast(e))).stream().map(type::cast).toList();
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) { return m_6443_(type, area, EntitySelector.f_20408_::test); }

    public List<VoxelShape> m_183134_(Entity entity, AABB area) {
        // With a null entity every entity counts and spectators are never left out; Minecraft
        // keeps only entities that can be collided with and leaves out spectators.
        return m_6249_(entity, area.m_82400_(1.0E-7), e -> entity == null || entity.m_7337_(e))
                .stream().map(e -> Shapes.m_83064_(e.m_20191_())).toList();
    }

    public Iterable<VoxelShape> m_186434_(Entity entity, AABB area) {
        List<VoxelShape> shapes = new ArrayList<>();
        int x0 = (int) Math.floor(area.f_82288_ - 1e-7), y0 = (int) Math.floor(area.f_82289_ - 1e-7), z0 = (int) Math.floor(area.f_82290_ - 1e-7);
        int x1 = (int) Math.floor(area.f_82291_ + 1e-7), y1 = (int) Math.floor(area.f_82292_ + 1e-7), z1 = (int) Math.floor(area.f_82293_ + 1e-7);
        boolean scan = (double) (x1 - x0 + 1) * (y1 - y0 + 1) * (z1 - z0 + 1) < blocks.size();
        List<BlockPos> candidates = new ArrayList<>();
        if (scan) for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) candidates.add(new BlockPos(x, y, z));
        else candidates.addAll(blocks.keySet());
        for (BlockPos p : candidates) {
            if (p.m_123341_() < x0 || p.m_123341_() > x1 || p.m_123342_() < y0 || p.m_123342_() > y1 || p.m_123343_() < z0 || p.m_123343_() > z1) continue;
            VoxelShape shape = m_8055_(p).m_60812_(this, p);
            if (!shape.m_83281_()) shapes.add(shape.m_83216_(p.m_123341_(), p.m_123342_(), p.m_123343_()));
        }
        return shapes;
    }

    public boolean m_45756_(Entity entity, AABB area) {
        VoxelShape box = Shapes.m_83064_(area);
        for (VoxelShape s : m_186434_(entity, area)) if (Shapes.m_83157_(box, s, null)) return false;
        for (VoxelShape s : m_183134_(entity, area)) if (Shapes.m_83157_(box, s, null)) return false;
        return !border.m_187566_(entity, area) || !Shapes.m_83157_(box, border.m_61946_(), null);
    }

    /** Walks the ray block by block and stops at the first block, or fluid if asked, it meets. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from(), to = context.to(), d = to.m_82546_(from);
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int steps = (int) (Math.abs(Math.floor(to.f_82479_) - x) + Math.abs(Math.floor(to.f_82480_) - y) + Math.abs(Math.floor(to.f_82481_) - z));
        double[] next = {edge(from.f_82479_, d.f_82479_), edge(from.f_82480_, d.f_82480_), edge(from.f_82481_, d.f_82481_)};
        double[] step = {Math.abs(1 / d.f_82479_), Math.abs(1 / d.f_82480_), Math.abs(1 / d.f_82481_)};
        for (int i = 0; i <= steps; i++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = m_8055_(pos);
            Vec3 hit = null;
            // Always uses collision shapes and ignores context.block(); Minecraft uses outline
            // shapes for OUTLINE.
            for (AABB b : state.m_60812_(this, pos).m_83299_()) hit = nearer(from, hit, b.m_82386_(x, y, z).m_82371_(from, to).orElse(null));
            FluidState fluid = state.m_60819_();
            if (context.fluid() == ClipContext.Fluid.ANY && !fluid.m_76178_())
                hit = nearer(from, hit, new AABB(x, y, z, x + 1, y + fluid.m_76155_(this, pos), z + 1).m_82371_(from, to).orElse(null));
            if (hit != null) return new BlockHitResult(hit, pos, false);
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            next[axis] += step[axis];
            if (axis == 0) x += d.f_82479_ > 0 ? 1 : -1;
            else if (axis == 1) y += d.f_82480_ > 0 ? 1 : -1;
            else z += d.f_82481_ > 0 ? 1 : -1;
        }
        return new BlockHitResult(to, BlockPos.m_274446_(to), true);
    }

    private static double edge(double start, double delta) {
        if (delta == 0) return Double.MAX_VALUE;
        double cell = Math.floor(start);
        return (delta > 0 ? cell + 1 - start : start - cell) / Math.abs(delta);
    }

    private static Vec3 nearer(Vec3 from, Vec3 a, Vec3 b) {
        return a == null ? b : b == null || a.m_82554_(from) <= b.m_82554_(from) ? a : b;
    }

    public void m_7605_(Entity entity, byte event) {
        // Forwards from either side; in Minecraft only the server sends entity events, and a
        // client level's call does nothing.
        if (peer != null) {
            Entity copy = peer.entity(entity.m_20148_());
            if (copy != null) copy.m_7822_(event);
        }
    }

    public void m_5594_(Player except, double x, double y, double z, SoundEvent sound, float volume, float pitch) { sounds.add(sound.name()); }
    public void m_7106_(ParticleTypes.ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) { particles.add(type.name()); }
    public void m_220400_(Entity entity, GameEvent event, Vec3 at) { gameEvents.add(event.name()); }

    /** One game tick: every entity once, vehicles before their riders, players between their tick events (host call). */
    public void tick() {
        time++;
        for (Entity e : List.copyOf(entities)) {
            if (!e.m_213877_() && !e.m_20159_()) tickEntity(e, false);
        }
        entities.removeIf(Entity::m_213877_);
    }

    private void tickEntity(Entity e, boolean riding) {
        e.setOldPos();
        if (e instanceof Player p) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
        if (riding) e.m_6083_();
        else e.m_8119_();
        if (e instanceof Player p) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        for (Entity rider : List.copyOf(e.m_20197_())) {
            if (!rider.m_213877_() && rider.m_20202_() == e) tickEntity(rider, true);
        }
    }
}
